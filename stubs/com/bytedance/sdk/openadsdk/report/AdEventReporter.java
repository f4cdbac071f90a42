// Stand-in for the ad SDK's event reporter (the slot events of the preload code): events go to the log, not a server.
package com.bytedance.sdk.openadsdk.report;

import com.bytedance.sdk.component.utils.Logger;
import com.bytedance.sdk.openadsdk.core.model.AdModel;

import org.json.JSONObject;

public final class AdEventReporter {
    /** One recorded ad event: the ad, its tag and label, and its extra data. */
    public static final class Event {
        public final AdModel ad;
        public final String tag;
        public final String label;
        public final Object extra;

        Event(AdModel ad, String tag, String label, Object extra) {
            this.ad = ad;
            this.tag = tag;
            this.label = label;
            this.extra = extra;
        }
    }

    private static final java.util.concurrent.BlockingQueue<Event> EVENTS = new java.util.concurrent.LinkedBlockingQueue<>();

    private static void record(AdModel ad, String tag, String label, Object extra) {
        EVENTS.add(new Event(ad, tag, label, extra));
        Logger.debug("AdEvent", tag, label, extra);
    }

    /** Records an event with its extra data. */
    public static void reportWithObject(AdModel ad, String label, JSONObject extra) { record(ad, null, label, extra); }

    /** Records an event with its extra data (the duration is the SDK server's to use). */
    public static void reportWithTimeObject(AdModel ad, String label, long duration, JSONObject extra) {
        record(ad, null, label, extra);
    }

    /** The next recorded event, waiting up to the given time. */
    public static Event poll(long millis) throws InterruptedException {
        return EVENTS.poll(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    public static void reportMapExtra(AdModel ad, String tag, String label, java.util.Map<String, Object> extra) {
        record(ad, tag, label, extra);
    }

    /** A load result: with bid markup, the load time; else the slot's app-state stats. */
    public static void reportLongParam(AdModel ad, String label, long value) { record(ad, null, label, value); }

    public static void reportAppStat(AdModel ad, String tag, com.bytedance.sdk.openadsdk.utils.AppStatInfo stat) { record(ad, tag, "app_stat", stat); }

    public static void reportShowStart(AdModel ad, String tag) { record(ad, tag, "show_start", null); }

    public static void reportStayDuration(long millis, AdModel ad, String tag) { record(ad, tag, "stay", millis); }

    public static void reportWithTimestamp(AdModel ad, String tag, long millis) { record(ad, tag, "load_finish", millis); }

    public static void reportWithCount(AdModel ad, String tag, long millis, int code, String url) {
        record(ad, tag, "load_fail", code + " " + url);
    }

    public static void reportPlaybackProgress(AdModel ad, String tag, long millis, int sourceType, int firstPage) {
        record(ad, tag, "page_progress", millis);
    }

    public static void sendWebEvent(AdModel ad, String pageType, String tag, JSONObject extra) { record(ad, pageType, tag, extra); }

    /** Records an event whose extra data the filler writes into a JSON object. */
    public static void report(long time, AdModel ad, String tag, String label, JSONObject extra, Object listener,
                              com.bytedance.sdk.openadsdk.event.callback.ExtraFiller filler) {
        JSONObject json = extra == null ? new JSONObject() : extra;
        try {
            if (filler != null) filler.fill(json);
        } catch (org.json.JSONException e) {
            Logger.e("AdEvent", e.getMessage());
        }
        record(ad, tag, label, json);
    }

    /** Runs report work on the SDK's worker. */
    public static void postTask(Runnable task) { com.bytedance.sdk.openadsdk.utils.ThreadUtils.execute(task); }

    public static void reportApkInfo(AdModel ad) {
        record(ad, ad == null ? null : ad.getEventTag(), "apk_info", null);
    }

    public static void reportWithExtra(AdModel ad, String tag, String label, JSONObject extra) {
        record(ad, tag, label, extra);
    }

    public static final class SlotEventReporter {
        public static void reportAdInfo(AdModel ad) {
            Logger.debug("AdEvent", "adInfo", ad);
        }

        public static void reportAdInfoWithJson(AdModel ad, JSONObject data) {
            Logger.debug("AdEvent", "adInfo", ad, data);
        }

        public static void reportJsonPayload(String event, JSONObject data, AdModel ad) {
            Logger.debug("AdEvent", event, data, ad);
        }
    }

    /** A click event with its click record and result. */
    public static void reportAdShow(String label, AdModel ad, com.bytedance.sdk.openadsdk.core.model.AdRequestInfo2 info,
                                    String tag, boolean ok, java.util.Map<String, Object> extra, int source) {
        record(ad, tag, label, ok);
    }

    public static void reportWithPayloadExtra(AdModel ad, String tag, String label, JSONObject extra) {
        record(ad, tag, label, extra);
    }

    // Rewarded and full-screen video reports.
    public static void reportWithOpts(AdModel ad, String tag, JSONObject extra) { record(ad, tag, "show", extra); }

    public static void reportMap(String label, AdModel ad, String tag, java.util.Map<String, Object> extra) { record(ad, tag, label, extra); }

    public static void reportEvent(AdModel ad, String tag, String label, JSONObject extra) { record(ad, tag, label, extra); }

    public static void reportEventNow(AdModel ad, String tag, String label, JSONObject extra) { record(ad, tag, label, extra); }

    /** The reward's play time (seconds) and stay time (ms). */
    public static void reportIntLong(AdModel ad, String tag, int duration, long stayTime) { record(ad, tag, "reward", duration + ":" + stayTime); }
}
