// Stand-in for the ad SDK's event info (obfuscated name): its data as JSON.
package com.bytedance.sdk.openadsdk.core.model;

import org.json.JSONObject;

public class i_2 {
    private final JSONObject data;

    public i_2(JSONObject data) { this.data = data; }

    public JSONObject a() { return data; }
}
