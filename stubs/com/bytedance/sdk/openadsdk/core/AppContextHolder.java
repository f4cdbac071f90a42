// Stand-in for the ad SDK's context holder: the app context and the SDK settings read by the preload and cache code.
package com.bytedance.sdk.openadsdk.core;

import android.content.Context;

import org.json.JSONObject;


public final class AppContextHolder {
    private static volatile Context context;
    private static final Settings SETTINGS = new Settings();

    public static void setContext(Context c) {
        context = c == null ? null : c.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static Settings getSettings() {
        return SETTINGS;
    }

    private static final AdListenerHolder<Object> AD_CLIENT = new AdListenerHolder<>();

    @SuppressWarnings("unchecked")
    public static <T> AdListenerHolder<T> getAdListenerHolder() {
        return (AdListenerHolder<T>) AD_CLIENT;
    }

    public static AdListenerHolder getListenerHolder() {
        return AD_CLIENT;
    }

    private static final StatsDispatcher STATS = new StatsDispatcher();

    public static StatsDispatcher getStatsDispatcher() {
        return STATS;
    }

    public static GlobalConfig getConfig() {
        return GlobalConfig.getInstance();
    }

    public static GlobalConfig getGlobalConfig() {
        return GlobalConfig.getInstance();
    }

    /** Takes log-stats payloads: asks each callback for its payload on a worker and uploads its JSON as the events go. */
    public static final class StatsDispatcher {
        public void dispatch(com.bytedance.sdk.openadsdk.stats.StatsCallback callback) {
            dispatch(callback, false);
        }

        public void dispatch(final com.bytedance.sdk.openadsdk.stats.StatsCallback callback, boolean withDeviceInfo) {
            if (callback == null) return;
            com.bytedance.sdk.openadsdk.utils.ThreadUtils.execute(() -> {
                try {
                    com.bytedance.sdk.openadsdk.stats.payload.JsonPayload payload = callback.getLogStats();
                    JSONObject json = payload == null ? null : payload.toJson();
                    if (json != null) AD_CLIENT.uploadBatch(json);
                } catch (Exception ignored) {
                    // a payload that cannot be built is dropped
                }
            });
        }
    }

    /** The SDK settings the server would send: Gecko hosts and the ads whose videos may be cached; the rest are the defaults. */
    public static final class Settings implements com.bytedance.sdk.openadsdk.core.settings.LayoutStyle {
        /** Video settings: how long the player waits out buffering (s), and the skip offset (ms) per ad type. */
        public int getBufferTimeoutSeconds() { return 5; }

        public int getBufferTimeoutMillis(String adType) { return 5000; }

        public int getSkipOffset(String adType) { return 0; }

        public int getDefaultSkipOffset(String adType) { return getSkipOffset(adType); }

        private volatile String[] geckoHosts;

        /** The SDK's master switch from the server's settings. */
        public boolean isEnabled() {
            return true;
        }

        /** Report fields the server's settings switch on: none. */
        @Override
        public boolean isEnabled(String field) {
            return false;
        }

        /** Event upload interval (ms) the server's settings give. */
        public long getUploadInterval() {
            return 1000;
        }

        /** Ads whose videos the settings let be cached ahead, and the video-cache switch. */
        public final java.util.Set<String> videoCacheAdIds = new java.util.concurrent.CopyOnWriteArraySet<>();

        public boolean isAllowedId(String adId) {
            return videoCacheAdIds.contains(adId);
        }

        public boolean isVideoCacheEnabled() {
            return true;
        }

        /** Event upload batch size the server's settings give. */
        public int getUploadBatchSize() {
            return 10;
        }

        public String[] getGeckoHosts() {
            return geckoHosts;
        }

        public void setGeckoHosts(String... hosts) {
            geckoHosts = hosts;
        }

        /** Slots whose video starts without a tap, the playable page's base URL, reward times and slot configs: the settings give none. */
        public boolean isAutoPlay(String slot) { return false; }

        public String getPlayableBaseUrl() { return null; }

        public int getRewardTime(String slot, boolean muteTimeout) { return 0; }

        public JSONObject getSlotConfig(String slot) { return null; }
    }

    private static final AppContextHolder INSTANCE = new AppContextHolder();

    public static AppContextHolder getInstance() { return INSTANCE; }

    /** Event names the settings block from reports: none. */
    public java.util.Set<String> getBlockedNames() { return java.util.Collections.emptySet(); }

    public static com.bytedance.sdk.openadsdk.core.settings.SettingsManager getSettingsManager() {
        return com.bytedance.sdk.openadsdk.core.settings.SettingsManager.getInstance();
    }

    public static Context getAppContext() { return context; }

    private static final AdConfig AD_CONFIG = new AdConfig();

    public static AdConfig getAdConfig() { return AD_CONFIG; }

    /** Per-app-type download policy the server's settings give (0: any network, the only one given). */
    public static final class AdConfig {
        public int getDownloadMode(int appType) { return 0; }
    }
}
