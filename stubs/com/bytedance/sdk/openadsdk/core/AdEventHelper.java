// Stand-in for the ad SDK's ad-event helper: a coded event is recorded.
package com.bytedance.sdk.openadsdk.core;

import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.report.AdEventReporter;

import org.json.JSONObject;

public final class AdEventHelper {
    private AdEventHelper() { }

    public static void reportEvent(AdModel ad, String tag, int code, JSONObject extra) {
        AdEventReporter.reportWithExtra(ad, tag, String.valueOf(code), extra);
    }
}
