// Stand-in for the ad SDK's ad-request result: the ads one request brought.
package com.bytedance.sdk.openadsdk.core.model;

import java.util.ArrayList;
import java.util.List;

public class AdRequestInfo {
    private final List<AdModel> adList = new ArrayList<>();

    public List<AdModel> getAdList() { return adList; }

    private org.json.JSONObject json;

    /** The request as JSON (handed between processes). */
    public org.json.JSONObject toJson() { return json; }

    public static AdRequestInfo fromJson(org.json.JSONObject json) {
        AdRequestInfo info = new AdRequestInfo();
        info.json = json;
        return info;
    }
}
