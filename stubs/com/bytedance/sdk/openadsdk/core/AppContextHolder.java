// Stand-in for the ad SDK's context holder: the app context and the SDK settings read by the preload and cache code.
package com.bytedance.sdk.openadsdk.core;

import android.content.Context;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AppContextHolder {
    private static volatile Context context;
    private static final Settings SETTINGS = new Settings();

    public static void setContext(Context c) {
        context = c == null ? null : c.getApplicationContext();
    }

    public static void init(Context c) {
        setContext(c);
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

    /** Takes log-stats payloads: asks each callback for its payload on a worker and queues its JSON for upload. */
    public static final class StatsDispatcher {
        private final java.util.concurrent.BlockingQueue<JSONObject> sent = new java.util.concurrent.LinkedBlockingQueue<>();

        public void dispatch(com.bytedance.sdk.openadsdk.stats.StatsCallback callback) {
            dispatch(callback, false);
        }

        public void dispatch(final com.bytedance.sdk.openadsdk.stats.StatsCallback callback, boolean withDeviceInfo) {
            if (callback == null) return;
            com.bytedance.sdk.openadsdk.utils.ThreadUtils.execute(() -> {
                try {
                    com.bytedance.sdk.openadsdk.stats.payload.JsonPayload payload = callback.getLogStats();
                    JSONObject json = payload == null ? null : payload.toJson();
                    if (json != null) sent.add(json);
                } catch (Exception ignored) {
                    // a payload that cannot be built is dropped
                }
            });
        }

        /** The next queued payload, waiting up to the given time. */
        public JSONObject poll(long millis) throws InterruptedException {
            return sent.poll(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
    }

    /** The SDK settings the server would send: Gecko hosts and per-slot configs. */
    public static final class Settings implements com.bytedance.sdk.openadsdk.core.settings.LayoutStyle {
        /** Video settings: how long the player waits out buffering (s), and the skip offset (ms) per ad type. */
        public volatile int bufferTimeoutSeconds = 5;
        public final Map<String, Integer> skipOffsets = new ConcurrentHashMap<>();

        public int getBufferTimeoutSeconds() { return bufferTimeoutSeconds; }

        public int getBufferTimeoutMillis(String adType) { return bufferTimeoutSeconds * 1000; }

        public int getSkipOffset(String adType) {
            Integer v = skipOffsets.get(adType);
            return v == null ? 0 : v;
        }

        public int getDefaultSkipOffset(String adType) { return getSkipOffset(adType); }

        private volatile String[] geckoHosts;
        private final Map<String, JSONObject> slotConfigs = new ConcurrentHashMap<>();
        /** Event upload interval (ms) and batch size the server's settings give. */
        public volatile long uploadInterval = 1000;
        public volatile int uploadBatchSize = 10;

        /** Report fields the server's settings switch on. */
        /** The SDK's master switch from the server's settings. */
        public volatile boolean enabled = true;

        public boolean isEnabled() {
            return enabled;
        }

        public final java.util.Set<String> enabledFields = new java.util.concurrent.CopyOnWriteArraySet<>();

        @Override
        public boolean isEnabled(String field) {
            return enabledFields.contains(field);
        }

        public long getUploadInterval() {
            return uploadInterval;
        }

        /** Ads whose videos the settings let be cached ahead, and the video-cache switch. */
        public final java.util.Set<String> videoCacheAdIds = new java.util.concurrent.CopyOnWriteArraySet<>();
        public volatile boolean videoCacheEnabled = true;

        public boolean isAllowedId(String adId) {
            return videoCacheAdIds.contains(adId);
        }

        public boolean isVideoCacheEnabled() {
            return videoCacheEnabled;
        }

        public int getUploadBatchSize() {
            return uploadBatchSize;
        }

        public String[] getGeckoHosts() {
            return geckoHosts;
        }

        public void setGeckoHosts(String... hosts) {
            geckoHosts = hosts;
        }

        /** Slots whose video starts without a tap, and the playable page's base URL and reward times. */
        public final java.util.Set<String> autoPlaySlots = new java.util.concurrent.CopyOnWriteArraySet<>();
        public volatile String playableBaseUrl;
        public final Map<String, Integer> rewardTimes = new ConcurrentHashMap<>();

        public boolean isAutoPlay(String slot) { return autoPlaySlots.contains(slot); }

        public String getPlayableBaseUrl() { return playableBaseUrl; }

        public int getRewardTime(String slot, boolean muteTimeout) {
            Integer t = rewardTimes.get(slot);
            return t == null ? 0 : t;
        }

        public JSONObject getSlotConfig(String slot) {
            return slotConfigs.get(slot);
        }

        public void putSlotConfig(String slot, JSONObject config) {
            slotConfigs.put(slot, config);
        }
    }

    private static final AppContextHolder INSTANCE = new AppContextHolder();
    private final java.util.Set<String> blockedNames = new java.util.concurrent.CopyOnWriteArraySet<>();

    public static AppContextHolder getInstance() { return INSTANCE; }

    /** Event names the settings block from reports. */
    public java.util.Set<String> getBlockedNames() { return blockedNames; }

    public static com.bytedance.sdk.openadsdk.core.settings.SettingsManager getSettingsManager() {
        return com.bytedance.sdk.openadsdk.core.settings.SettingsManager.getInstance();
    }

    public static Context getAppContext() { return context; }

    private static final AdConfig AD_CONFIG = new AdConfig();

    public static AdConfig getAdConfig() { return AD_CONFIG; }

    /** Per-app-type download policy the server's settings give (0: any network). */
    public static final class AdConfig {
        private final Map<Integer, Integer> downloadModes = new ConcurrentHashMap<>();

        public int getDownloadMode(int appType) {
            Integer m = downloadModes.get(appType);
            return m == null ? 0 : m;
        }

        public void setDownloadMode(int appType, int mode) { downloadModes.put(appType, mode); }
    }
}
