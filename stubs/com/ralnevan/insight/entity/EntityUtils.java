/* Stand-in for the crash-report SDK's report helpers (com.ralnevan.insight.entity.EntityUtils): drops null and empty fields. */
package com.ralnevan.insight.entity;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class EntityUtils {
    public static void normalize(JSONObject json) {
        if (json == null) {
            return;
        }
        List<String> empty = new ArrayList<>();
        for (Iterator<String> it = json.keys(); it.hasNext(); ) {
            String key = it.next();
            Object v = json.opt(key);
            if (v == null || JSONObject.NULL.equals(v) || "".equals(v)) {
                empty.add(key);
            }
        }
        for (String key : empty) {
            json.remove(key);
        }
    }
}
