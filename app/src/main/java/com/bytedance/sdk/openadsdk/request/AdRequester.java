/*
 * Sends cached report items to the server and tells the caller how each send went, choosing the
 * path by the type of the first item. For type 0, a pool thread groups the items by a JSON key.
 * Each group is sent in turn through requestAds, which picks one of three request shapes from the
 * request mode in settings. For type 1, the items are wrapped as batch items and uploaded once
 * through sendBatch, with a timestamp and an md5 signature added. Both paths fill a shared results
 * list with DispatchEntry objects and pass it to the BatchCallback. Both paths also count attempts
 * and outcomes in StatReporter, and both fetch adClient lazily from AppContextHolder.
 */
package com.bytedance.sdk.openadsdk.request;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bytedance.sdk.component.stats.core.BatchCallback;
import com.bytedance.sdk.component.stats.core.TaskRouter;
import com.bytedance.sdk.component.eventlog.core.dispatch.result.DispatchEntry;
import com.bytedance.sdk.component.dispatch.ResponseResult;
import com.bytedance.sdk.component.message.CacheItem;
import com.bytedance.sdk.component.threadpool.NamedRunnable;
import com.bytedance.sdk.component.utils.HashUtils;
import com.bytedance.sdk.component.utils.Logger;
import com.bytedance.sdk.openadsdk.core.AdListenerHolder;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.settings.SettingsManager;
import com.bytedance.sdk.openadsdk.core.settings.SettingsSwitch;
import com.bytedance.sdk.openadsdk.report.AdEntry;
import com.bytedance.sdk.openadsdk.event.ReportResult;
import com.bytedance.sdk.openadsdk.stats.batch.StatsBatch;
import com.bytedance.sdk.openadsdk.utils.ThreadUtils;

import overlay.StringDecoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 任务分发执行器（实现 TaskRouter）：
 * - 类型 0：按分组逐组发送并记录结果
 * - 类型 1：批量发送
 */
public class AdRequester implements TaskRouter {    // 根据条目类型分发不同的发送任务

    /**
     * Starts null and is filled on the first requestAds or sendBatch call. If AppContextHolder
     * also returns null, requestAds returns null and that group's items get no DispatchEntry.
     */
    public AdListenerHolder<AdEntry> adClient; // 请求客户端（负责与服务器通信）

    /**
     * One builder is shared by every requestAds call, including the calls made on pool threads.
     */
    private final DeviceInfo requestBuilder = new DeviceInfo(); // 请求构建工具（生成请求/上报所需字段）

    // ================================
    // 一、分组发送逻辑
    // ================================
    /**
     * 按条目 JSON 中的分组键将条目分组。
     */
    private HashMap<String, List<CacheItem>> groupByKey(List<CacheItem> list) {
        // Maps each key value to its items in input order. Items whose JSON is null are left out
        // of every group, so they never appear in the results.
        HashMap<String, List<CacheItem>> groupMap = new HashMap<>();
        List<CacheItem> entryList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            CacheItem entry = list.get(i);
            JSONObject json = entry.getJson();
            if (json != null) {
                // optString returns "" when the key is absent, so all items without that key fall
                // into one shared group.
                String slotId = json.optString(StringDecoder.decode(""));
                List<CacheItem> item = groupMap.get(slotId);
                if (item == null) {
                    item = new ArrayList<>();
                    groupMap.put(slotId, item);
                }
                item.add(entry);
            }
        }
        // The groups are in a HashMap, so they are sent in no fixed order.
        return groupMap;
    }

    /**
     * 按设置中的请求模式发送一组条目
     */
    public ReportResult requestAds(List<AdEntry> ads) {
        // The client is looked up lazily and kept once found.
        if (adClient == null) {
            adClient = AppContextHolder.getAdListenerHolder();
        }
        if (adClient == null) return null;
        // Mode 3 and mode 2 have their own branches. Any other value, including 0 or an unknown
        // number, takes the plain request.
        int strategy = SettingsManager.getInstance().getRequestMode();
        if (3 == strategy) {
            // Mode 3 makes one upload: the items are converted with toReportItems(..., false),
            // built with the flag set to true, and that result is returned.
            List<AdEntry> reportEntries = requestBuilder.toReportItems(ads, false);
            long start = System.currentTimeMillis();
            JSONObject device = requestBuilder.toDeviceJson();
            JSONObject request = requestBuilder.buildReport(reportEntries, start, device, true);
            return adClient.uploadEvents(request, requestBuilder.getFirstRequestId(ads), true);

        } else if (2 == strategy) {
            // 分两次发送：先发送标记为 true 的请求，再发送标记为 false 的请求
            long startTime = System.currentTimeMillis();
            // Both uploads in mode 2 share this timestamp and device JSON, so the two payloads
            // describe the same moment and device.
            JSONObject device = requestBuilder.toDeviceJson();
            // 1. 标记为 true 的请求，结果不使用
            List<AdEntry> statsEntries = requestBuilder.toReportItems(ads, true);
            JSONObject reportPayload = requestBuilder.buildReport(statsEntries, startTime, device, true);
            // The result of this first upload is dropped. Only the second upload's code and retry
            // flag reach dispatch.
            adClient.uploadEvents(reportPayload, requestBuilder.getFirstRequestId(ads), true);
            // 2. 标记为 false 的请求，返回其结果
            List<AdEntry> adEntries = requestBuilder.withExtraFlag(ads);
            JSONObject requestPayload = requestBuilder.buildReport(adEntries, startTime, device, false);
            // The result of this second upload decides success, retry and the stats counts for the
            // group.
            return adClient.uploadEvents(requestPayload, requestBuilder.getFirstRequestId(ads), false);
        } else {
            // 正常请求
            long t = System.currentTimeMillis();
            // The plain mode sends the entries unchanged, with the flag set to false.
            JSONObject deviceJson = requestBuilder.toDeviceJson();
            JSONObject request = requestBuilder.buildReport(ads, t, deviceJson, false);
            return adClient.uploadEvents(request, requestBuilder.getFirstRequestId(ads), false);
        }
    }

    /**
     * 统一分发方法
     */
    @Override
    public void dispatch(final List<CacheItem> entries, @Nullable final BatchCallback callback) {
        // For a null or empty list the callback is never called. The same is true for any
        // first-item type other than 0 or 1.
        if (entries == null || entries.isEmpty())
            return;
        CacheItem first = entries.get(0);
        if (first == null) return;
        // Only the first item is checked, so the whole list is routed by that one type.
        final byte dataType = first.getType();
        // The worker thread fills this list and then hands it to the callback.
        final List<DispatchEntry> results = new ArrayList<>();
        // =============================
        // (1) 类型 0：分组逐组发送
        if (dataType == 0) {
            // 异步线程池执行
            ThreadUtils.execute(new NamedRunnable(StringDecoder.decode("")) {
                @Override
                public void run() {
                    Iterator<Map.Entry<String, List<CacheItem>>> iterator = null;
                    try {
                        // groupByKey runs on the pool thread, not on the caller's thread.
                        iterator = groupByKey(entries).entrySet().iterator();
                    } catch (Throwable throwable) {
                        Logger.e(StringDecoder.decode(""), throwable.getMessage());
                    }
                    // If grouping threw, the callback still runs once, with an empty list.
                    if (iterator == null) {
                        if (callback != null)
                            callback.onComplete(results);
                        return;
                    }
                    while (iterator.hasNext()) {
                        try {
                            // One attempt is counted per group, before the group is converted and
                            // sent.
                            StatReporter.recordEvent(StatReporter.cacheStat);
                            Map.Entry<String, List<CacheItem>> entry = iterator.next();
                            List<CacheItem> entries1 = entry.getValue();
                            List<AdEntry> sendCacheList = new ArrayList<>();
                            for (Object item : entries1) {
                                CacheItem e = (CacheItem) item;
                                JSONObject json = e.getJson();
                                sendCacheList.add(new AdEntry(e.getId(), json));
                            }
                            // Groups are sent one after another on this one worker thread, and
                            // each call blocks until its upload returns.
                            ReportResult result = requestAds(sendCacheList);
                            // A result is recorded only when there is a callback and a non-null
                            // result. With no callback, the success and failure counts below are
                            // skipped as well.
                            if (callback != null && result != null) {
                                boolean reportRetry = result.retry;
                                // isRetryable can turn retry on but never off. For example, if the
                                // server says retry false with code 404 and the first entry has a
                                // non-empty key field, the group is reported as retryable.
                                if (isRetryable(sendCacheList, result))
                                    reportRetry = true;
                                ResponseResult response = new ResponseResult(
                                        result.body, result.code, result.message, reportRetry, "");
                                // The response is paired with this group's original CacheItems, so
                                // the caller can tell which items succeeded or should be retried.
                                results.add(new DispatchEntry(response, entries1));
                                {
                                    // Only code 200 counts as a success. Other codes count as a
                                    // failure only when they are retryable, so non-retryable
                                    // failures are not counted at all.
                                    if (result.code == 200) {
                                        StatReporter.recordCount(StatReporter.cacheStat, true);
                                    } else if (reportRetry) {
                                        StatReporter.recordCount(StatReporter.cacheStat, false);
                                    }
                                }
                            }
                        } catch (Throwable e) {
                            // A throw in one group is logged and the loop goes on to the next
                            // group.
                            Logger.e(StringDecoder.decode(""), e.getMessage());
                        }
                    }
                    // 任务完成，执行回调
                    if (callback != null) {
                        // The callback runs exactly once, after every group has been tried.
                        callback.onComplete(results);
                    }
                }
            }, 10);
        }
        // =============================
        // (2) 类型 1：批量发送
        else if (dataType == 1) {
            // The items are converted on the calling thread, and only the upload runs on the pool.
            final List<StatsBatch.Item> batchList = new ArrayList<>();
            for (CacheItem entry : entries) {
                JSONObject json = entry.getJson();
                batchList.add(new StatsBatch.Item(entry.getId(), json));
            }
            // One attempt is counted per batch.
            StatReporter.recordEvent(StatReporter.downloadStat);
            // batchList gets one item per CacheItem, so this holds whenever entries is non-empty.
            if (batchList.size() > 0) {
                ThreadUtils.execute(new NamedRunnable(StringDecoder.decode("")) {
                    @Override
                    public void run() {
                        // sendBatch returns null when the settings switch is off. In that case
                        // neither the callback nor the outcome count runs.
                        ReportResult result = sendBatch(batchList);
                        if (callback != null && result != null) {
                            ResponseResult response = new ResponseResult(result.body, result.code,
                                    result.message, result.retry, "");
                            // A single DispatchEntry covers the whole batch, so all items share
                            // one outcome.
                            results.add(new DispatchEntry(response, entries));
                            // The callback runs before the success or failure count is recorded.
                            callback.onComplete(results);
                            {
                                // This uses the same counting rule as type 0, but relies only on
                                // the server's retry flag.
                                if (result.code == 200) {
                                    StatReporter.recordCount(StatReporter.downloadStat, true);
                                } else if (result.retry) {
                                    StatReporter.recordCount(StatReporter.downloadStat, false);
                                }
                            }
                        }
                    }
                }, 5);

            }
        }
    }

    // ================================
    // 二、批量发送逻辑
    // ================================


    /**
     * 批量发送上报数据
     */
    public ReportResult sendBatch(List<StatsBatch.Item> entries) {
        // The client is looked up lazily, the same way as in requestAds.
        if (adClient == null) {
            adClient = AppContextHolder.getAdListenerHolder();
        }
        // Returns null for a null or empty list or when the settings switch is off.
        if (entries != null && entries.size() != 0 && SettingsSwitch.isEnabled()) {
            // 构建上报请求 JSON
            JSONObject json = new JSONObject();
            try {
                // Payloads are placed in the array in the same order as the input list.
                JSONArray e = new JSONArray();
                for (StatsBatch.Item it : entries)
                    e.put(it.payload);
                json.put(StringDecoder.decode(""), e);
                // Whole seconds: for example, 12345678 ms becomes 12345.
                long tsSec = System.currentTimeMillis() / 1000;
                json.put(StringDecoder.decode(""), tsSec);
                // The signature is the md5 of the second count as decimal text, followed by a
                // decoded suffix. For example, 12345 is hashed as "12345" plus that suffix.
                String raw = String.valueOf(tsSec).concat(StringDecoder.decode(""));
                json.put(StringDecoder.decode(""), HashUtils.md5(raw));
            } catch (Exception ignore) {
            }
            // If building the JSON threw, the part built so far is still uploaded.
            return adClient.uploadBatch(json);
        }
        return null;
    }

    /**
     * 判断首个条目的指定字段是否为空（列表为空时也视为空）
     */
    private boolean isResultEmpty(List<AdEntry> candidates) {
        // A null or empty list counts as empty, which makes the group not retryable.
        if (candidates == null || candidates.size() == 0) {
            return true;
        }
        // Only the first entry's payload is checked, and it stands for the whole group.
        AdEntry firstItem = candidates.get(0);
        JSONObject firstPayload = firstItem.getPayload();
        if (firstPayload != null) {
            // A missing field reads as "" through optString, so it also counts as empty.
            return TextUtils.isEmpty(firstPayload.optString(StringDecoder.decode("")));
        }
        return true;
    }

    /**
     * 判断是否应重试：首个条目字段非空且返回 4xx 时重试
     */
    private boolean isRetryable(List<AdEntry> candidates, ReportResult result) {
        boolean result1 = false;
        if (isResultEmpty(candidates)) {
            return false;
        }
        int httpCode = result.code;
        // The range is 400 to 499 inclusive: 404 is retryable here, while 500 and 399 are not.
        if (httpCode >= 400 && httpCode < 500) {
            result1 = true;
        }
        return result1;
    }

}
