/*
 * Static helpers that build JSON objects describing ad loading, rendering, playback and clicks,
 * and pass them to AdEventReporter. Most methods fill a JSONObject inside a try block; on
 * JSONException they log, or in two methods ignore it, and still report whatever was filled. A
 * failed put therefore still sends a partial object. putAdFields adds a skippable flag with its
 * own catch, so its failure never aborts the caller's remaining puts. reportCounts instead goes
 * through LogStatsReporter with a StatsCallback that builds the payload only when asked.
 */
package com.bytedance.sdk.openadsdk.component.logstats;

import com.bytedance.sdk.component.utils.Logger;
import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.core.model.VideoStats;
import com.bytedance.sdk.openadsdk.report.AdEventReporter;
import com.bytedance.sdk.openadsdk.stats.LogStatsReporter;
import com.bytedance.sdk.openadsdk.stats.StatsCallback;
import com.bytedance.sdk.openadsdk.stats.payload.JsonPayload;
import com.bytedance.sdk.openadsdk.stats.payload.PayloadBuilder;
import com.bytedance.sdk.openadsdk.utils.AppStatInfo;

import overlay.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class AdLogStats {

    /**
     * total and result are captured by the callback. The JSON is built only when the reporter
     * calls getLogStats, and any exception thrown there goes to that caller, not to reportCounts.
     */
    public static void reportCounts(final int total, final int result) {
        StatsCallback callback = new StatsCallback() {
            @Override
            public JsonPayload getLogStats() throws Exception {
                JSONObject extraJson = new JSONObject();
                extraJson.put(StringDecoder.decode(""), total);
                extraJson.put(StringDecoder.decode(""), result);
                return PayloadBuilder.create().setAppName(StringDecoder.decode("")).setExtraJson(extraJson.toString());
            }
        };
        LogStatsReporter.dispatchStats(StringDecoder.decode(""), false, callback);
    }

    /**
     * Sends a single field chosen by AdModel.isVideoAd.
     */
    public static void reportAdType(AdModel adModel) {
        JSONObject extraObject = new JSONObject();
        try {
            extraObject.put(StringDecoder.decode(""), StringDecoder.decode(AdModel.isVideoAd(adModel) ? "" : ""));
        } catch (JSONException e) {
            Logger.error(StringDecoder.decode(""), StringDecoder.decode(""), e);
        }
        AdEventReporter.reportWithObject(adModel, StringDecoder.decode(""), extraObject);
    }

    /**
     * loadTime is written as a field and is also passed as the time argument of
     * reportWithTimeObject, so it is reported twice. renderTime and playTime are fields only.
     */
    public static void reportTimings(AdModel adModel, int loadTime, int renderTime, float playTime) {
        JSONObject extraJson = new JSONObject();
        try {
            putAdFields(extraJson, adModel);
            extraJson.put(StringDecoder.decode(""), StringDecoder.decode(AdModel.isVideoAd(adModel) ? "" : ""));
            extraJson.put(StringDecoder.decode(""), loadTime);
            extraJson.put(StringDecoder.decode(""), renderTime);
            extraJson.put(StringDecoder.decode(""), playTime);
        } catch (JSONException e) {
            Logger.error(StringDecoder.decode(""), StringDecoder.decode(""), e);
        }
        AdEventReporter.reportWithTimeObject(adModel, StringDecoder.decode(""), loadTime, extraJson);
    }


    /**
     * adModel.getVideoInfo() is dereferenced directly, so callers must pass a model that has video
     * info. isSuccess maps to 1 for success and 2 for failure.
     */
    public static void reportVideoStatus(AdModel adModel, long totalTime, boolean isSuccess) {
        JSONObject extraObject = new JSONObject();
        try {
            extraObject.put(StringDecoder.decode(""), adModel.getVideoInfo().getWidth());
            extraObject.put(StringDecoder.decode(""), adModel.getVideoInfo().getHeight());
            extraObject.put(StringDecoder.decode(""), isSuccess ? 1 : 2);
        } catch (JSONException e) {
        }
        AdEventReporter.reportWithTimeObject(adModel, StringDecoder.decode(""), totalTime, extraObject);
    }

    /**
     * Reports a playback value; when {@code type} is set, a value derived from
     * {@code currentTime} and {@code durationStage} is reported as well.
     */
    public static void reportPlayRate(AdModel adModel, long currentTime, float durationStage, boolean type) {
        JSONObject extraJson = new JSONObject();
        try {
            putAdFields(extraJson, adModel);
            extraJson.put(StringDecoder.decode(""), StringDecoder.decode(AdModel.isVideoAd(adModel) ? "" : ""));
            if (type) {
                extraJson.put(StringDecoder.decode(""), durationStage);
                // The value is currentTime / 10 / durationStage, computed in double and then
                // truncated. For example, 5000 and 25.0 give 500.0 / 25.0 = 20. If durationStage
                // is 0 and currentTime is positive, the result is Infinity, which becomes
                // Integer.MAX_VALUE; with currentTime 0 it is NaN, which becomes 0.
                extraJson.put(StringDecoder.decode(""), (int) (currentTime * 1.0 / 10 / durationStage));
            } else {
                extraJson.put(StringDecoder.decode(""), durationStage);
            }
        } catch (JSONException e) {
            Logger.error(StringDecoder.decode(""), StringDecoder.decode(""), e);
        }
        AdEventReporter.reportWithObject(adModel, StringDecoder.decode(""),extraJson);
    }

    public static void reportClick(AdModel adModel) {
        // A click event carries no extra object; null is passed explicitly.
        AdEventReporter.reportWithObject(adModel, StringDecoder.decode(""), (JSONObject) null);
    }

    public static void reportPlayState(AdModel adModel, long totalTime, boolean isSuccess) {
        JSONObject extraJson = new JSONObject();
        try {
            // Only the outcome flag is sent: 1 for success, 2 for failure.
            extraJson.put(StringDecoder.decode(""), isSuccess ? 1 : 2);
        } catch (JSONException e) {
        }
        AdEventReporter.reportWithTimeObject(adModel, StringDecoder.decode(""), totalTime, extraJson);
    }

    public static void reportVideoStats(AdModel adModel, int pos, VideoStats stats) {
        JSONObject statsJson = new JSONObject();
        // Stays 0 when stats is null, so the event is then reported with zero time and only the
        // first two fields.
        long time = 0;
        try {
            statsJson.put(StringDecoder.decode(""), StringDecoder.decode(AdModel.isVideoAd(adModel) ? "" : ""));
            statsJson.put(StringDecoder.decode(""), pos);
            if (stats != null) {
                // Fills stats from the shared AppStatInfo instance before any of its values are
                // read.
                stats.fill(AppStatInfo.getInstance());
                putAdFields(statsJson, adModel);
                statsJson.put(StringDecoder.decode(""), stats.getDuration());
                statsJson.put(StringDecoder.decode(""), stats.getWatchTime());
                statsJson.put(StringDecoder.decode(""), stats.getPlayCount());
                statsJson.put(StringDecoder.decode(""), stats.getBufferCount());
                statsJson.put(StringDecoder.decode(""), stats.getStartPosition());
                statsJson.put(StringDecoder.decode(""), stats.getEndPosition());
                statsJson.put(StringDecoder.decode(""), stats.hasError ? 1 : 0);
                // The error code field is present only when hasError is set.
                if (stats.hasError) {
                    statsJson.put(StringDecoder.decode(""), stats.errorCode);
                }
                time = stats.getTotalTime();
            }
        } catch (JSONException e) {
            Logger.error(StringDecoder.decode(""), StringDecoder.decode(""), e);
        }
        AdEventReporter.reportWithTimeObject(adModel, StringDecoder.decode(""), time, statsJson);
    }

    public static void reportLoad(AdModel adModel, long totalTime) {
        JSONObject extraJson = new JSONObject();
        try {
            putAdFields(extraJson, adModel);
            extraJson.put(StringDecoder.decode(""), StringDecoder.decode(AdModel.isVideoAd(adModel) ? "" : ""));
        } catch (JSONException e) {
            // Unlike the other methods, this logs a warning without the exception.
            Logger.warn(StringDecoder.decode(""), StringDecoder.decode(""));
        }
        AdEventReporter.reportWithTimeObject(adModel, StringDecoder.decode(""), totalTime, extraJson);
    }


    private static void putAdFields(JSONObject extraObject, AdModel adModel) {
        try {
            // A null model yields 0, so this helper tolerates null even where its callers do not.
            extraObject.put(StringDecoder.decode(""), (adModel != null && adModel.isSkippable()) ? 1 : 0);
        } catch (JSONException e) {
            Logger.warn(StringDecoder.decode(""), e.getMessage());
        }
    }

}
