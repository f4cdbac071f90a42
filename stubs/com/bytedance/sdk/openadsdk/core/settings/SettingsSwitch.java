/* Stand-in for the SDK's switch of cross-process data sharing. */
package com.bytedance.sdk.openadsdk.core.settings;

public final class SettingsSwitch {
    public static volatile boolean enabled = true;

    public static boolean isEnabled() { return enabled; }
}
