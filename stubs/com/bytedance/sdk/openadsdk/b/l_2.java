// Stand-in for the ad SDK's open-result reporter (obfuscated name): parameters gathered, then reported for an ad.
package com.bytedance.sdk.openadsdk.b;

import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.report.AdEventReporter;

import java.util.HashMap;
import java.util.Map;

public class l_2 {
    private final Map<String, Object> params = new HashMap<>();

    public static l_2 a() { return new l_2(); }

    public l_2 a(Map<String, Object> extra) {
        if (extra != null) params.putAll(extra);
        return this;
    }

    public void a(AdModel ad, String tag) {
        AdEventReporter.reportMapExtra(ad, tag, "open", params);
    }
}
