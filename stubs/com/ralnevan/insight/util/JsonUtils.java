/* Stand-in for the crash-report SDK's JSON check (com.ralnevan.insight.util.JsonUtils). */
package com.ralnevan.insight.util;

import org.json.JSONObject;

public final class JsonUtils {
    public static boolean isEmpty(JSONObject json, String key) {
        return json == null || json.opt(key) == null || json.optString(key).isEmpty();
    }
}
