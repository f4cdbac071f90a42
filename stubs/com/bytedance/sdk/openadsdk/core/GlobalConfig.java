/* Stand-in for the SDK's global switches: the template preload count, and the prefs files PropsPreferences keeps (none). */
package com.bytedance.sdk.openadsdk.core;

public class GlobalConfig {
    private static final GlobalConfig INSTANCE = new GlobalConfig();

    public static GlobalConfig getInstance() { return INSTANCE; }
    /** Whether a paused video that must restart is played again from where it was (a setting; off). */
    public static boolean isReplayEnabled() { return false; }
    /** How many times the template page is preloaded (the SDK settings' count). */
    public volatile int preloadCount = 1;
    public int getPreloadCount() { return preloadCount; }
    /** The SDK version attached to ad info (cache code); nothing sets one. */
    public String getVersionName() { return null; }
    public int getVersionCode() { return 0; }

    public void onPlayableClosed() { }

    /** Prefs files kept by PropsPreferences instead of SharedPreferences: none (the SDK settings name none). */
    public static boolean usePropsPreferences(String name) { return false; }

    public static boolean isPropsStorage(String name) { return usePropsPreferences(name); }

    public boolean isDebugMode() { return false; }

    /** The configured country code (none: the host sets none). */
    public String getCountryCode() { return null; }

    public String getUserId() { return null; }

    /** Keeps the SDK's cache folders' use times (for clean-up by age). */
    public static final class CacheManager {
        public void markAccessed(java.io.File dir) {
            if (dir != null && dir.exists()) dir.setLastModified(System.currentTimeMillis());
        }
    }

    private final CacheManager cacheManager = new CacheManager();

    public CacheManager getCacheManager() { return cacheManager; }

    public boolean isEnabled() { return true; }
}
