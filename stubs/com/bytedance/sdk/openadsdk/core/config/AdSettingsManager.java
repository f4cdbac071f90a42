/* Stand-in for the SDK's ad settings read by the settings provider: enabled flags, an on switch, one value. */
package com.bytedance.sdk.openadsdk.core.config;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class AdSettingsManager {
    private static final AdSettingsManager INSTANCE = new AdSettingsManager();
    public final Set<String> enabledFlags = new CopyOnWriteArraySet<>();
    public volatile boolean open;
    public volatile String value;

    public static AdSettingsManager getInstance() { return INSTANCE; }

    public boolean isEnabled(String flag) { return flag != null && enabledFlags.contains(flag); }
    public boolean isOpen() { return open; }
    public String getValue() { return value; }
}
