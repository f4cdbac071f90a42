/* Stand-in for the SDK's debug switches; both are off in a release host. */
package com.bytedance.sdk.openadsdk.utils;

public final class SwitchUtils {
    public static volatile boolean overrideEnabled;
    public static volatile boolean logEnabled;

    public static boolean isOverrideEnabled() { return overrideEnabled; }

    public static boolean isLogEnabled() { return logEnabled; }
}
