/* Stand-in for the SDK's global switches: playable state and which prefs files are kept by PropsPreferences. */
package com.bytedance.sdk.openadsdk.core;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class GlobalConfig {
    private static final GlobalConfig INSTANCE = new GlobalConfig();
    /** Prefs files kept by PropsPreferences instead of SharedPreferences (none unless the SDK settings name some). */
    public static final Set<String> PROPS_FILES = new CopyOnWriteArraySet<>();
    private volatile boolean playableClosed;

    public static GlobalConfig getInstance() { return INSTANCE; }
    /** Whether a paused video that must restart is played again from where it was (a setting; off by default). */
    public static volatile boolean replayEnabled;
    public static boolean isReplayEnabled() { return replayEnabled; }
    /** How many times the template page is preloaded (the SDK settings' count). */
    public volatile int preloadCount = 1;
    public int getPreloadCount() { return preloadCount; }
    private volatile String versionName;
    private volatile int versionCode;
    /** The SDK version attached to ad info (issue 9 cache code); set by whoever starts the SDK. */
    public void setVersion(String name, int code) { versionName = name; versionCode = code; }
    public String getVersionName() { return versionName; }
    public int getVersionCode() { return versionCode; }

    public void onPlayableClosed() { playableClosed = true; }

    public static boolean usePropsPreferences(String name) { return name != null && PROPS_FILES.contains(name); }

    public static boolean isPropsStorage(String name) { return usePropsPreferences(name); }

    private volatile boolean debugMode;
    public boolean isDebugMode() { return debugMode; }
    public void setDebugMode(boolean on) { debugMode = on; }

    private volatile String countryCode;
    /** The configured country code (none unless the host sets one). */
    public String getCountryCode() { return countryCode; }
    public void setCountryCode(String code) { countryCode = code; }

    private volatile String userId;
    public String getUserId() { return userId; }
    public void setUserId(String id) { userId = id; }

    /** Keeps the SDK's cache folders' use times (for clean-up by age). */
    public static final class CacheManager {
        public void markAccessed(java.io.File dir) {
            if (dir != null && dir.exists()) dir.setLastModified(System.currentTimeMillis());
        }
    }

    private final CacheManager cacheManager = new CacheManager();

    public CacheManager getCacheManager() { return cacheManager; }

    private volatile boolean enabled = true;
    public boolean isEnabled() { return enabled; }
    public void setEnabled(boolean on) { enabled = on; }
}
