/*
 * Keeps eight usage counters in process memory and persists them as one JSON string in
 * MultiProcessPrefs. loadCounters adds the saved counts back on top of the live ones, unless the
 * saved time stamp is at least a day old; in that case it uploads the stored string and clears it.
 * saveCounters writes a snapshot from collectCounters. Every method swallows any Throwable, so a
 * failure leaves the counters and prefs as they were at the point of the throw.
 */
package com.bytedance.sdk.openadsdk.request;

import com.bytedance.sdk.openadsdk.multipro.prefs.MultiProcessPrefs;
import com.bytedance.sdk.openadsdk.stats.LogStatsReporter;

import overlay.StringDecoder;

import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * 统计计数累加器（内存级），配合本地持久化与日志上报
 */
public class StatsCounter {

    // ========================
    // 一、全局统计计数项（线程安全）
    // ========================

    public static AtomicInteger requestCount = new AtomicInteger(0);
    /**
     * The counters are public static AtomicIntegers, so any code may bump them without locking,
     * and they are shared across threads.
     */
    public static AtomicInteger showCount = new AtomicInteger(0);
    public static AtomicInteger clickCount = new AtomicInteger(0);
    public static AtomicInteger errorCount = new AtomicInteger(0);
    public static AtomicInteger loadCount = new AtomicInteger(0);
    public static AtomicInteger retryCount = new AtomicInteger(0);
    public static AtomicInteger cacheHitCount = new AtomicInteger(0);
    public static AtomicInteger skipCount = new AtomicInteger(0);

    // ========================
    // 二、初始化加载：从本地读取已保存的计数
    // ========================
    public static void loadCounters() {
        // Every failure below is caught, so loading never throws to the caller.
        try {
            // 读取上次保存时间
            long lastTime = MultiProcessPrefs.getLong(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    0L);

            // 超过1天 → 上传旧数据并清空
            if (lastTime > 0 && System.currentTimeMillis() - lastTime >= 24 * 60 * 60 * 1000) {
                // 24*60*60*1000 is 86,400,000 ms, which fits in an int. A stamp taken 100,000,000
                // ms ago triggers an upload. The method then stores a fresh stamp and returns
                // without loading, so the live counters keep their values.
                uploadCounters();
                MultiProcessPrefs.putLong(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        System.currentTimeMillis());
                return;
            }

            // 异常时间重置
            if (lastTime <= 0 || lastTime > System.currentTimeMillis()) {
                // A stamp of zero or less (never saved) or one in the future is replaced with now,
                // and loading then goes on.
                MultiProcessPrefs.putLong(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        System.currentTimeMillis());
            }

            // 加载本地保存的计数
            String statsJson = MultiProcessPrefs.getString(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    "");

            // When nothing is stored, the empty default cannot be parsed and throws. The throw is
            // caught below, so no counter changes.
            JSONObject json = new JSONObject(statsJson);
            // addAndGet adds to the counter instead of setting it. With 3 counted and 5 saved,
            // showCount becomes 8, and each extra call adds the saved values again.
            requestCount.addAndGet(json.optInt(StringDecoder.decode("")));
            showCount.addAndGet(json.optInt(StringDecoder.decode("")));
            clickCount.addAndGet(json.optInt(StringDecoder.decode("")));
            errorCount.addAndGet(json.optInt(StringDecoder.decode("")));
            loadCount.addAndGet(json.optInt(StringDecoder.decode("")));
            retryCount.addAndGet(json.optInt(StringDecoder.decode("")));
            cacheHitCount.addAndGet(json.optInt(StringDecoder.decode("")));
            skipCount.addAndGet(json.optInt(StringDecoder.decode("")));

        } catch (Throwable ignored) {
        }
    }

    // ========================
    // 三、上传统计日志
    // ========================
    public static void uploadCounters() {
        try {
            String json = MultiProcessPrefs.getString(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    "");

            // The stored string is sent as it is, even when it is empty.
            LogStatsReporter.getInstance().reportStringPair(
                    StringDecoder.decode(""),
                    json);

            // 上传后清空
            MultiProcessPrefs.clear(StringDecoder.decode(""));

        } catch (Throwable ignored) {
        }
    }

    // ========================
    // 四、保存计数到本地（持久化）
    // ========================
    public static void saveCounters() {
        try {
            // Each counter is read on its own, so the snapshot is not taken as one atomic set.
            JSONObject data = collectCounters();
            MultiProcessPrefs.putString(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    data.toString());
        } catch (Throwable ignored) {
        }
    }

    // ========================
    // 五、收集当前内存中的计数数据
    // ========================
    public static JSONObject collectCounters() {
        try {
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decode(""), requestCount.get());
            json.put(StringDecoder.decode(""), showCount.get());
            json.put(StringDecoder.decode(""), clickCount.get());
            json.put(StringDecoder.decode(""), errorCount.get());
            json.put(StringDecoder.decode(""), loadCount.get());
            json.put(StringDecoder.decode(""), retryCount.get());
            json.put(StringDecoder.decode(""), cacheHitCount.get());
            json.put(StringDecoder.decode(""), skipCount.get());
            return json;
        } catch (Throwable ignored) {
        }
        // Reached only when a put throws, and returns an empty object.
        return new JSONObject();
    }

    // ========================
    // 六、单独上报一条带编码与消息的记录
    // ========================
    public static void reportFailure(int code, String msg) {
        try {
            // Sends one event that holds just the code and message; it touches no counter.
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decode(""), code);
            json.put(StringDecoder.decode(""), msg);
            LogStatsReporter.getInstance().reportJson(StringDecoder.decode(""), json);
        } catch (Throwable ignored) {
        }

    }
}
