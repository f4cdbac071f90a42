// Stand-in for the ad SDK's event info (obfuscated name): its data as JSON.
package com.bytedance.sdk.openadsdk.core.model;

import org.json.JSONObject;

public class i_2 {
    private final JSONObject data;

    public i_2(JSONObject data) { this.data = data; }

    public JSONObject a() { return data; }

    /** Touch points as JSON (action, size, pressure, time), with the SDK's state flag. */
    public static org.json.JSONArray a(android.util.SparseArray<? extends com.bytedance.sdk.openadsdk.core.click.AdClickBase.TouchInfo> points, int flag) {
        org.json.JSONArray array = new org.json.JSONArray();
        if (points == null) return array;
        for (int i = 0; i < points.size(); i++) {
            com.bytedance.sdk.openadsdk.core.click.AdClickBase.TouchInfo t = points.valueAt(i);
            JSONObject o = new JSONObject();
            try {
                o.put("action", t.action).put("size", t.size).put("pressure", t.pressure).put("time", t.time).put("flag", flag);
            } catch (org.json.JSONException ignored) {
            }
            array.put(o);
        }
        return array;
    }
}
