// Stand-in for the ad SDK's tracker: a tracking URL that is fired once (or every time when repeatable),
// its macros filled by the SDK's MacroReplacer, sent as a GET on a worker thread.
package com.bytedance.sdk.openadsdk.core.rule;

import com.bytedance.sdk.openadsdk.core.macro.MacroReplacer;
import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.core.verification.loader.AdInfoProvider;
import com.bytedance.sdk.openadsdk.core.verification.loader.TrackingEvent;
import com.bytedance.sdk.openadsdk.utils.ThreadUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AdEventSender {
    private final String url;
    private final RuleType type;
    private final boolean repeatable;
    private volatile boolean fired;

    public AdEventSender(String url, RuleType type, Boolean flag) {
        this.url = url;
        this.type = type;
        this.repeatable = flag != null && flag;
    }

    public String getUrl() { return url; }

    public boolean isFired() { return fired; }

    public void checkPrecision() { }

    /** Marks this tracker sent; a one-shot tracker answers false once it has gone. */
    private synchronized boolean take() {
        if (fired && !repeatable) return false;
        fired = true;
        return true;
    }

    public static final class Builder {
        private final String url;
        private boolean flag;

        public Builder(String url) { this.url = url; }

        public Builder setFlag(boolean flag) {
            this.flag = flag;
            return this;
        }

        public AdEventSender build() { return new AdEventSender(url, RuleType.DEFAULT, flag); }
    }

    /** Who an event is about: its name and the ad. */
    public static class EventParams {
        public final String name;
        public final AdModel ad;
        public final float progress;

        public EventParams(String name, AdModel ad) { this(name, ad, -1f); }

        public EventParams(String name, AdModel ad, float progress) {
            this.name = name;
            this.ad = ad;
            this.progress = progress;
        }
    }

    public static final class EventContext extends EventParams {
        public EventContext(String status, AdModel ad) { super(status, ad); }
    }

    public static final class Event extends EventParams {
        public Event(String name, AdModel ad) { super(name, ad); }
    }

    /** The URLs of the trackers still to send, with their macros filled. */
    public static List<String> buildRequests(List<AdEventSender> senders, AdInfoProvider error, long positionMs, String contentUrl) {
        List<String> urls = new ArrayList<>();
        if (senders == null) return urls;
        for (AdEventSender s : senders) {
            if (s != null && s.url != null && s.take()) urls.add(s.url);
        }
        return new MacroReplacer(urls).setAdInfo(error).setDuration(positionMs).setEncodedValue(contentUrl).getReplacedUrls();
    }

    /** Sends ready URLs. */
    public static void send(final List<String> urls, final EventParams params) {
        if (urls == null || urls.isEmpty()) return;
        final List<String> copy = new ArrayList<>(urls);
        ThreadUtils.execute(() -> {
            for (String u : copy) {
                com.bytedance.sdk.component.task.UrlRequest request = new com.bytedance.sdk.component.task.UrlRequest();
                request.setUrl(u);
                request.execute();   // a tracker that cannot be reached is dropped
            }
        });
    }

    public static void send(List<AdEventSender> senders, AdInfoProvider error, long positionMs, String contentUrl, EventParams params) {
        send(buildRequests(senders, error, positionMs, contentUrl), params);
    }

    public static void send(String url, Event event) {
        if (url == null) return;
        send(Collections.singletonList(url), event);
    }

    public static void sendEvent(List<AdEventSender> senders, TrackingEvent event, long positionMs, String contentUrl) {
        send(senders, null, positionMs, contentUrl, null);
    }

    public static void dispatchTrackers(List<AdEventSender> senders, AdInfoProvider error, long positionMs, String contentUrl) {
        send(senders, error, positionMs, contentUrl, null);
    }

    public static void sendTrackers(List<AdEventSender> senders, AdInfoProvider error, long positionMs, String contentUrl, EventContext context) {
        send(senders, error, positionMs, contentUrl, context);
    }

    public static JSONArray toJsonArray(List<? extends AdEventSender> senders) {
        JSONArray array = new JSONArray();
        if (senders != null) {
            for (AdEventSender s : senders) {
                try {
                    if (s instanceof TimeRule) array.put(((TimeRule) s).toJson());
                    else if (s instanceof ValueRule) array.put(((ValueRule) s).toJson());
                    else array.put(s.url);
                } catch (Exception ignored) {
                }
            }
        }
        return array;
    }

    public static List<AdEventSender> fromJsonArray(JSONArray array) { return fromJsonArrayWithFlag(array, false); }

    public static List<AdEventSender> fromJsonArrayWithFlag(JSONArray array, boolean flag) {
        List<AdEventSender> list = new ArrayList<>();
        if (array == null) return list;
        for (int i = 0; i < array.length(); i++) {
            String u = array.optString(i);
            if (u != null && !u.isEmpty()) list.add(new Builder(u).setFlag(flag).build());
        }
        return list;
    }

    /** Rules saved as {url, value} objects: the first string and first number of each. */
    public static List<ValueRule> parseValueRules(JSONArray array) {
        List<ValueRule> list = new ArrayList<>();
        if (array == null) return list;
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            if (o != null) list.add(new ValueRule.Builder(firstString(o), (float) firstNumber(o)).build());
        }
        return list;
    }

    public static List<TimeRule> parseTimeRules(JSONArray array) {
        List<TimeRule> list = new ArrayList<>();
        if (array == null) return list;
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            if (o != null) list.add(new TimeRule.Builder(firstString(o), (long) firstNumber(o)).build());
        }
        return list;
    }

    private static String firstString(JSONObject o) {
        for (java.util.Iterator<String> it = o.keys(); it.hasNext(); ) {
            Object v = o.opt(it.next());
            if (v instanceof String) return (String) v;
        }
        return null;
    }

    private static double firstNumber(JSONObject o) {
        for (java.util.Iterator<String> it = o.keys(); it.hasNext(); ) {
            Object v = o.opt(it.next());
            if (v instanceof Number) return ((Number) v).doubleValue();
        }
        return 0;
    }
}
