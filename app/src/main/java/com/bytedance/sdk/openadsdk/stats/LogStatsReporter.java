/*
 * Builds stats payloads and hands them to the dispatcher that AppContextHolder provides.
 * sendStats, sendStatsImmediate and reportStats pass the caller's PayloadBuilder straight through
 * after overwriting its app name, and reportKeyValue dispatches directly. The remaining report
 * methods go through dispatchStats, which takes a per-scene sampling rate from SettingsManager and
 * dispatches only a sampled share. Most payloads are assembled inside StatsCallback.getLogStats
 * rather than in the report method itself, so cache sizes, device ids and CoreState are read when
 * the callback runs. One lazily created instance is shared through double-checked locking.
 */
package com.bytedance.sdk.openadsdk.stats;

import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bytedance.sdk.component.utils.Logger;
import com.bytedance.sdk.openadsdk.CacheDirFactory;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.CoreState;
import com.bytedance.sdk.openadsdk.core.DeviceIdHelper;
import com.bytedance.sdk.openadsdk.core.settings.SettingsManager;
import com.bytedance.sdk.openadsdk.stats.payload.JsonPayload;
import com.bytedance.sdk.openadsdk.stats.payload.PayloadBuilder;
import com.bytedance.sdk.openadsdk.stats.payload.TimingStats;

import java.io.File;

import org.json.JSONObject;

public class LogStatsReporter {

    /**
     * volatile lets the unlocked first check in getInstance see only a fully constructed object.
     */
    private static volatile LogStatsReporter instance;

    private LogStatsReporter() {}

    public static LogStatsReporter getInstance() {
        if (instance == null) {
            synchronized (LogStatsReporter.class) {
                // The second check stops two threads that both passed the first check from
                // creating two instances.
                if (instance == null) {
                    instance = new LogStatsReporter();
                }
            }
        }
        return instance;
    }

    /**
     * The caller's builder is changed in place by setAppName and is then dispatched without
     * sampling. A null builder is dropped.
     */
    public void sendStats(final PayloadBuilder payloadBuilder) {
        boolean isNullLog = isNullStats(payloadBuilder);
        if (isNullLog) return;

        payloadBuilder.setAppName(Lookup.StringDecoder.decode(""));
        AppContextHolder.getStatsDispatcher().dispatch(new com.bytedance.sdk.openadsdk.stats.StatsCallback() {
            @Override
            public JsonPayload getLogStats() throws Exception {
                return payloadBuilder;
            }
        });
    }

    /**
     * Takes the same steps as sendStats: the app name is overwritten and the dispatcher's
     * one-argument dispatch is used.
     */
    public void sendStatsImmediate(final PayloadBuilder logStats) {
        boolean isNullLog = isNullStats(logStats);
        if (isNullLog) return;

        logStats.setAppName(Lookup.StringDecoder.decode(""));
        AppContextHolder.getStatsDispatcher().dispatch(new com.bytedance.sdk.openadsdk.stats.StatsCallback() {
            @Override
            public JsonPayload getLogStats() throws Exception {
                return logStats;
            }
        });
    }

    /**
     * Sums the size of each top-level entry under the cache root and records each size in the JSON
     * under the entry's name. The payload is built only when the total reaches the threshold.
     */
    public static void reportCacheSize() {
        LogStatsReporter.dispatchStats(Lookup.StringDecoder.decode(""), false, new com.bytedance.sdk.openadsdk.stats.StatsCallback() {
            @Override
            public JsonPayload getLogStats() throws Exception {
                JSONObject json = new JSONObject();
                long cacheFileSize = 0L;
                File cacheRoot = new File(CacheDirFactory.getRootDir());
                if (cacheRoot.exists() && cacheRoot.isDirectory()) {
                    for (File ch : cacheRoot.listFiles()) {
                        long childSize = getDirSize(ch);
                        cacheFileSize += childSize;
                        json.put(ch.getName(), childSize);
                    }
                }

                // 500 * 1024 * 1024 = 524,288,000 bytes. A total of 300 MiB returns null here, so
                // the callback yields no payload.
                if (cacheFileSize < 500 * 1024 * 1024) {
                    return null;
                }

                return PayloadBuilder.create()
                        .setAppName(Lookup.StringDecoder.decode(""))
                        .setExtraJson(json.toString());
            }
        });
    }

    /**
     * If the put fails, the error is ignored and a payload is still returned, holding whatever
     * keys were added.
     */
    public void reportEvent(final String event) {
        dispatchStats(Lookup.StringDecoder.decode(""), false, new com.bytedance.sdk.openadsdk.stats.StatsCallback() {
            @Override
            public JsonPayload getLogStats() throws Exception {
                JSONObject ext = new JSONObject();
                try {
                    ext.put(Lookup.StringDecoder.decode(""), event);
                } catch (Throwable ignore) {
                }
                return PayloadBuilder.create()
                        .setAppName(Lookup.StringDecoder.decode(""))
                        .setExtraJson(ext.toString());
            }
        });
    }

    /**
     * Sends only an app name and no extra JSON, and it is the only event here that always requests
     * device info besides reportWithDeviceInfo.
     */
    public void flushStats() {
        dispatchStats(Lookup.StringDecoder.decode(""), true, new com.bytedance.sdk.openadsdk.stats.StatsCallback() {
            @Override
            public JsonPayload getLogStats() throws Exception {
                return PayloadBuilder.create().setAppName(Lookup.StringDecoder.decode(""));
            }
        });
    }

    /**
     * Not sampled. The key becomes the app name and the value becomes the raw extra JSON string.
     * Any throwable is logged, never rethrown.
     */
    public static void reportKeyValue(final String key, final String value) {
        try {
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                return;
            }
            final PayloadBuilder logStats = PayloadBuilder.create()
                    .setAppName(key)
                    .setExtraJson(value);

            AppContextHolder.getStatsDispatcher().dispatch(new com.bytedance.sdk.openadsdk.stats.StatsCallback() {
                @Override
                public JsonPayload getLogStats() throws Exception {
                    return logStats;
                }
            }, false);
        } catch (Throwable e) {
            Logger.e(Lookup.StringDecoder.decode(""), e.getMessage());
        }
    }

    /**
     * Same steps as sendStats: the caller's builder has its app name replaced and is dispatched
     * unsampled.
     */
    public void reportStats(final PayloadBuilder logStats) {
        boolean isNullLog = isNullStats(logStats);
        if (isNullLog) return;

        logStats.setAppName(Lookup.StringDecoder.decode(""));
        AppContextHolder.getStatsDispatcher().dispatch(new com.bytedance.sdk.openadsdk.stats.StatsCallback() {
            @Override
            public JsonPayload getLogStats() throws Exception {
                return logStats;
            }
        });
    }

    public void reportMessage(final String message) {
        dispatchStats(Lookup.StringDecoder.decode(""), false, new com.bytedance.sdk.openadsdk.stats.StatsCallback() {
            @Override
            public JsonPayload getLogStats() throws Exception {
                JSONObject ext = new JSONObject();
                try {
                    ext.put(Lookup.StringDecoder.decode(""), message);
                } catch (Throwable ignore) {
                }
                return PayloadBuilder.create()
                        .setAppName(Lookup.StringDecoder.decode(""))
                        .setExtraJson(ext.toString());
            }
        });
    }

    /**
     * The three puts share one try, so a failure on an earlier put skips the later ones.
     */
    public void reportDetail(final String adSource, final int adId, final String extra) {
        dispatchStats(Lookup.StringDecoder.decode(""), false, new com.bytedance.sdk.openadsdk.stats.StatsCallback() {
            @Override
            public JsonPayload getLogStats() throws Exception {
                JSONObject ext = new JSONObject();
                try {
                    ext.put(Lookup.StringDecoder.decode(""), adSource);
                    ext.put(Lookup.StringDecoder.decode(""), adId);
                    ext.put(Lookup.StringDecoder.decode(""), extra);
                } catch (Throwable ignore) {
                }
                return PayloadBuilder.create()
                        .setAppName(Lookup.StringDecoder.decode(""))
                        .setExtraJson(ext.toString());
            }
        });
    }

    /**
     * duration is computed at call time and sent as extras. For example, start 1000 and end 1250
     * give "250".
     */
    public void reportDuration(final long startTime, final long endTime) {
        final long duration = endTime - startTime;
        LogStatsReporter.dispatchStats(Lookup.StringDecoder.decode(""), false, new com.bytedance.sdk.openadsdk.stats.StatsCallback() {
            @Override
            public JsonPayload getLogStats() throws Exception {
                // 1 when CoreState.enabled is false, 0 when it is true, read when the callback
                // runs.
                int s = !CoreState.enabled.get() ? 1 : 0;
                JSONObject ext = new JSONObject();
                try {
                    ext.put(Lookup.StringDecoder.decode(""), startTime);
                    ext.put(Lookup.StringDecoder.decode(""), endTime);
                    ext.put(Lookup.StringDecoder.decode(""), s);
                } catch (Throwable ignore) {
                }
                return PayloadBuilder.create()
                        .setAppName(Lookup.StringDecoder.decode(""))
                        .setExtras(String.valueOf(duration))
                        .setExtraJson(ext.toString());
            }
        });
    }

    /**
     * title serves as both the sampling scene and the payload's app name.
     */
    public void reportJson(final String title, final JSONObject extra) {
        if (title == null || extra == null) {
            return;
        }
        dispatchStats(title, false, new com.bytedance.sdk.openadsdk.stats.StatsCallback() {
            @Override
            public JsonPayload getLogStats() throws Exception {
                return PayloadBuilder.create()
                        .setAppName(title)
                        .setExtraJson(extra.toString());
            }
        });
    }

    /**
     * header is the sampling scene and the app name; value is passed through as the extra JSON
     * string unchanged.
     */
    public void reportStringPair(final String header, final String value) {
        if (TextUtils.isEmpty(header) || TextUtils.isEmpty(value)) {
            return;
        }

        dispatchStats(header, false, new com.bytedance.sdk.openadsdk.stats.StatsCallback() {
            @Override
            public JsonPayload getLogStats() throws Exception {
                return PayloadBuilder.create()
                        .setAppName(header)
                        .setExtraJson(value);
            }
        });
    }

    /**
     * Dispatches only when the caller's JSON holds a non-empty String under the checked key. The
     * callback later writes further fields into that same JSONObject, so the caller's object is
     * modified.
     */
    public void reportWithDeviceInfo(final JSONObject extra) {
        if (extra == null) {
            return;
        }

        Object app = extra.opt(Lookup.StringDecoder.decode(""));
        if (!(app instanceof String) || TextUtils.isEmpty((String) app)) {
            return;
        }

        dispatchStats(Lookup.StringDecoder.decode(""), true, new com.bytedance.sdk.openadsdk.stats.StatsCallback() {
            @Override
            public JsonPayload getLogStats() throws Exception {

                // One outer try, so if a later put fails the payload still goes out with the
                // fields added before it.
                try {
                    extra.put(Lookup.StringDecoder.decode(""), 272);

                    String oaid = DeviceIdHelper.getOaid(AppContextHolder.getContext());
                    extra.put(Lookup.StringDecoder.decode(""), oaid);

                    String bdAid = "";
                    try {
                        // The id is fetched twice. A null result or a throw leaves it as "", and
                        // the throw is logged.
                        if (DeviceIdHelper.getAid(AppContextHolder.getContext()) != null) {
                            bdAid = DeviceIdHelper.getAid(AppContextHolder.getContext());
                        }
                    } catch (Throwable e) {
                        Logger.log(Lookup.StringDecoder.decode(""), e.getMessage());
                    }
                    extra.put(Lookup.StringDecoder.decode(""), bdAid);


                    extra.put(Lookup.StringDecoder.decode(""), Lookup.StringDecoder.decode(""));
                    extra.put(Lookup.StringDecoder.decode(""), Lookup.StringDecoder.decode(""));
                } catch (Throwable e) {
                    Logger.log(Lookup.StringDecoder.decode(""), e.getMessage());
                }
                return PayloadBuilder.create()
                        .setAppName(Lookup.StringDecoder.decode(""))
                        .setExtraJson(extra.toString());
            }
        });
    }

    /**
     * Recursive size in bytes: a file gives its length, and a directory gives the sum over its
     * children. For example, a directory with files of 10 and 20 bytes plus a subdirectory holding
     * 5 bytes gives 35. A path that is neither a file nor listable gives 0.
     */
    public static long getDirSize(File file) {
        if (file.isFile()) {
            //如果它是一个文件，则直接返回文件大小
            return file.length();
        }

        //如果它是一个目录，遍历它的所有文件和子目录
        long size = 0;

        //先得到所有的文件大小
        File[] fileList = file.listFiles();
        if (fileList == null) {
            return size;
        }
        for (File sonFile : fileList) {
            size = size + getDirSize(sonFile);
        }
        return size;
    }

    private boolean isNullStats(final PayloadBuilder logStats) {
        return logStats == null;
    }

    /**
     * sample is a percentage. An empty scene, a sample of 0 or a null callback never dispatches,
     * and 100 always does. Any other value passes when a random number from 1 to 100 is at most
     * sample.
     */
    public static void dispatchStats(String scene, boolean withDeviceInfo, com.bytedance.sdk.openadsdk.stats.StatsCallback callback){
        int sample = SettingsManager.getInstance().getSamplingRate(scene);
        Logger.log(Lookup.StringDecoder.decode(""), Lookup.StringDecoder.decode(""), scene, "  ", sample);
        if (!TextUtils.isEmpty(scene) && sample != 0 && callback != null) {
            boolean canLog = sample == 100;

            if (!canLog) {
                // Math.random() * 100 lies in [0,100), and the cast plus 1 gives 1..100. With
                // sample 30, random values 1..30 pass, about 30% of calls.
                int random = (int) (Math.random() * 100) + 1;
                canLog = random <= sample;
            }

            if (canLog) {
                AppContextHolder.getStatsDispatcher().dispatch(callback, withDeviceInfo);
            }
        }
    }

    public static void reportTiming(final long startTime, final long endTime, final String url, final int event) {
        // A startTime of 0 is treated as unset, and nothing is reported.
        if (startTime == 0) {
            return;
        }
        // The differences are meaningful only when startTime and endTime also come from
        // elapsedRealtime. With now 5000, start 1000 and end 1800, sinceStart is 4000, sinceEnd is
        // 3200 and end is 800.
        final long now = SystemClock.elapsedRealtime();
        final long sinceStart = now - startTime;
        final long sinceEnd = now - endTime;
        final long end = endTime - startTime;
        dispatchStats(Lookup.StringDecoder.decode(""), false, new com.bytedance.sdk.openadsdk.stats.StatsCallback() {
            @Override
            public JsonPayload getLogStats() throws Exception {
                // These puts are not wrapped in a try, so a JSONException leaves getLogStats
                // through its throws clause.
                JSONObject extraJson = new JSONObject();
                extraJson.put(Lookup.StringDecoder.decode(""), sinceStart);
                extraJson.put(Lookup.StringDecoder.decode(""), sinceEnd);
                extraJson.put(Lookup.StringDecoder.decode(""), end);
                extraJson.put(Lookup.StringDecoder.decode(""), url);
                extraJson.put(Lookup.StringDecoder.decode(""), event);
                return PayloadBuilder.create().setAppName(Lookup.StringDecoder.decode("")).setExtraJson(extraJson.toString());
            }
        });
    }

    /**
     * The extra JSON is whatever stats.toString() returns, read when the callback runs.
     */
    public static void reportStatsObject(final TimingStats stats) {
        dispatchStats(Lookup.StringDecoder.decode(""), false, new com.bytedance.sdk.openadsdk.stats.StatsCallback() {
            @Nullable
            @Override
            public JsonPayload getLogStats() throws Exception {
                return PayloadBuilder.create().setAppName(Lookup.StringDecoder.decode("")).setExtraJson(stats.toString());
            }
        });
    }
}
