// Stand-in for the SDK's full event report: hands the event to the ad event reporter, its extras filled by the callback.
package com.bytedance.sdk.openadsdk.events;

import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.events.callback.ReportCallback;
import com.bytedance.sdk.openadsdk.report.AdEventReporter;

import org.json.JSONObject;

public final class EventReporter {
    private EventReporter() { }

    public static void reportFull(long time, AdModel ad, String tag, String label, JSONObject json, Object tracker, ReportCallback callback) {
        AdEventReporter.report(time, ad, tag, label, json, tracker, callback);
    }
}
