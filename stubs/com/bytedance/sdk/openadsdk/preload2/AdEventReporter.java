// Stand-in for the ad SDK's preload event reporter: events are recorded as ad events.
package com.bytedance.sdk.openadsdk.preload2;

import org.json.JSONObject;

public class AdEventReporter {
    public void sendEvent(String event, JSONObject extra) {
        com.bytedance.sdk.openadsdk.report.AdEventReporter.reportWithExtra(null, event, null, extra);
    }
}
