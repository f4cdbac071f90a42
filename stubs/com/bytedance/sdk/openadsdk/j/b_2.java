// Stand-in for the ad SDK's app-state event sink (obfuscated name): events are recorded.
package com.bytedance.sdk.openadsdk.j;

import com.bytedance.sdk.openadsdk.report.AdEventReporter;

import org.json.JSONObject;

public final class b_2 {
    private static final b_2 INSTANCE = new b_2();

    public static b_2 a() { return INSTANCE; }

    public void a(String event, JSONObject data) { AdEventReporter.reportWithExtra(null, event, null, data); }
}
