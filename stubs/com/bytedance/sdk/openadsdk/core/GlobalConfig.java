/* Stand-in for the SDK's global switches: playable state and which prefs files live in PropsPreferences. */
package com.bytedance.sdk.openadsdk.core;

public class GlobalConfig {
    private static final GlobalConfig INSTANCE = new GlobalConfig();
    private volatile boolean playableClosed;

    public static GlobalConfig getInstance() { return INSTANCE; }

    public void onPlayableClosed() { playableClosed = true; }

}
