// Stand-in for the ad SDK's ad-model parser (obfuscated name): the model's id, tag and request id from JSON.
package com.bytedance.sdk.openadsdk.core;

import com.bytedance.sdk.openadsdk.core.model.AdModel;

import org.json.JSONObject;

public final class b_2 {
    private b_2() { }

    public static AdModel a(JSONObject json) {
        if (json == null || json.length() == 0) return null;
        AdModel m = new AdModel();
        m.setAdId(json.optString("ad_id", null));
        m.setEventTag(json.optString("tag", null));
        m.setRequestId(json.optString("req_id", null));
        return m;
    }
}
