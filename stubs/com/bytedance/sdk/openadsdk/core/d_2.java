// Stand-in for the ad SDK's deep-link result reporter (obfuscated name): each step's code goes to the ad events.
package com.bytedance.sdk.openadsdk.core;

import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.report.AdEventReporter;

import org.json.JSONObject;

public final class d_2 {
    private d_2() { }

    public static void a(AdModel ad, String tag, int code, JSONObject extra) {
        AdEventReporter.reportWithExtra(ad, tag, "deeplink:" + code, extra);
    }
}
