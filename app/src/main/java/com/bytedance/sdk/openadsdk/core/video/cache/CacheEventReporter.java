/*
 * Sends cache-related ad events through AdEventReporter after filtering by ad type. There are
 * three events: a preload-start event with no extra data, a duration event carrying the total and
 * read times, and an error event carrying a code and a message. The duration and error events
 * accept an ad that passes either type check, while the start event requires the preload type.
 */
package com.bytedance.sdk.openadsdk.core.video.cache;

import com.bytedance.sdk.component.utils.Logger;
import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.core.model.AdTypeUtils;
import com.bytedance.sdk.openadsdk.report.AdEventReporter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 缓存事件上报工具类，负责上报素材预加载、读取耗时和错误等事件。
 * 上报方法会先检查广告类型，只对符合条件的广告进行上报。
 */
public class CacheEventReporter {
    /**
     * 上报素材预加载开始事件。
     *
     * @param model 广告模型，包含广告信息
     */
    public static void reportPreloadStart(AdModel model) {
        // Only preload-type ads emit the start event, and its extra payload is null.
        if (AdTypeUtils.isPreloadType(model)) {
            AdEventReporter.reportWithExtra(model,
                    o5.b_2.a("") , o5.b_2.a("") , null);
        }
    }

    /**
     * 上报素材加载的总耗时和读取耗时。
     *
     * @param model         广告模型，包含广告信息
     * @param totalDuration 总耗时（毫秒）
     * @param readDuration  读取耗时（毫秒）
     */
    public static void reportReadDuration(AdModel model, long totalDuration, long readDuration) {
        // A null model, or one that is neither report type nor preload type, produces no event.
        if (model == null || !(AdTypeUtils.isReportType(model) || AdTypeUtils.isPreloadType(model))) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put(o5.b_2.a(""), totalDuration);
            json.put(o5.b_2.a(""), readDuration);
        } catch (JSONException e) {
            // If a put fails, the exception is logged and the event is still sent with whatever
            // fields were added before the failure.
            Logger.log(o5.b_2.a(""), o5.b_2.a("") , e);
        }
        AdEventReporter.reportWithExtra(model,
                o5.b_2.a("") , o5.b_2.a("") , json);
    }

    /**
     * 上报素材预加载错误事件。
     *
     * @param model        广告模型，包含广告信息
     * @param errorCode    错误码，标识错误类型
     * @param errorMessage 错误详细信息，可为null
     */
    public static void reportPreloadError(AdModel model, int errorCode, String errorMessage) {
        if (model == null || !(AdTypeUtils.isReportType(model) || AdTypeUtils.isPreloadType(model))) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put(o5.b_2.a(""), errorCode);
            // errorMessage may be null, and JSONObject.put with a null value removes the key, so
            // the payload then carries only the code.
            json.put(o5.b_2.a(""), errorMessage);
        } catch (JSONException e) {
            Logger.log(o5.b_2.a(""), o5.b_2.a("") , e);
        }
        AdEventReporter.reportWithExtra(model,
                o5.b_2.a("") , o5.b_2.a("") , json);
    }
}
