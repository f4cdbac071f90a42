// Stand-in for the ad SDK's interaction tracker (obfuscated name): whether it applies (a) and its data (b).
package com.bytedance.sdk.openadsdk.b;

import org.json.JSONObject;

public class g {
    private final JSONObject data = new JSONObject();

    public boolean a() { return data.length() > 0; }

    public JSONObject b() { return data; }

    /** Adds its data to an event's extra data. */
    public void a(JSONObject extra) {
        if (extra == null) return;
        for (java.util.Iterator<String> it = data.keys(); it.hasNext(); ) {
            String k = it.next();
            try {
                extra.put(k, data.opt(k));
            } catch (Exception ignored) {
            }
        }
    }
}
