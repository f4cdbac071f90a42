// Stand-in for the ad SDK's ad-event builder (obfuscated name; the tree's report.AdEntry.Builder, which waits on
// request/EventManager): the event's fields are gathered and recorded as an ad event when it is finished.
package com.bytedance.sdk.openadsdk.b;

import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.report.AdEventReporter;

import org.json.JSONObject;

public final class a_2 {
    private a_2() { }

    public static final class a {
        private final long time;
        private final AdModel model;
        private String tag;
        private String label;
        private JSONObject extra;
        private final JSONObject fields = new JSONObject();

        public a(long time, AdModel model) {
            this.time = time;
            this.model = model;
        }

        private a put(String k, Object v) {
            try {
                fields.put(k, v);
            } catch (Exception ignored) {
            }
            return this;
        }

        public a b(String tag) { this.tag = tag; return this; }
        public a c(String label) { this.label = label; return this; }
        public a d(String v) { return put("url_label", v); }
        public a e(String v) { return put("creative", v); }
        public a f(String v) { return put("value", v); }
        public a g(String v) { return put("time", v); }
        public a h(String v) { return put("request", v); }
        public a a(int v) { return put("type", v); }
        public a a(JSONObject extra) { this.extra = extra; return this; }

        /** Finishes the event: it is recorded, then handed to the callback. */
        public void a(com.bytedance.sdk.openadsdk.b.b.a callback) {
            try {
                fields.put("ts", time);
                if (extra != null) fields.put("extra", extra);
            } catch (Exception ignored) {
            }
            AdEventReporter.reportWithExtra(model, tag, label, fields);
            if (callback != null) callback.a(fields);
        }
    }
}
