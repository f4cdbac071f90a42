// Stand-in for the ad SDK's collection helpers: explode/implode, maps, JSON conversion.
package com.applovin.impl.sdk.utils;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CollectionUtils {
    public static List<String> explode(String s) { return explode(s, ","); }
    public static List<String> explode(String s, String separator) {
        List<String> out = new ArrayList<>();
        if (TextUtils.isEmpty(s)) return out;
        for (String part : s.split(java.util.regex.Pattern.quote(separator))) {
            String t = part.trim();
            if (!t.isEmpty()) out.add(t);
        }
        return out;
    }

    public static String implode(Collection<String> items, int max) {
        if (items == null || items.isEmpty() || max <= 0) return "";
        StringBuilder b = new StringBuilder();
        int n = 0;
        for (String s : items) {
            if (n++ >= max) break;
            if (b.length() > 0) b.append(',');
            b.append(s);
        }
        return b.toString();
    }

    public static Map<String, String> map(String key, String value) {
        Map<String, String> m = new HashMap<>();
        m.put(key, value);
        return m;
    }
    public static <K, V> Map<K, V> map(Map<K, V> source) { return source != null ? new HashMap<>(source) : new HashMap<>(); }

    public static void putStringIfValid(String key, String value, Map<String, ? super String> map) {
        if (!TextUtils.isEmpty(value)) map.put(key, value);
    }

    public static List<String> removeTrimmedEmptyStrings(List<String> items) {
        List<String> out = new ArrayList<>();
        if (items != null) for (String s : items) if (s != null && !s.trim().isEmpty()) out.add(s);
        return out;
    }

    public static JSONArray toJSONArray(List<?> items) {
        JSONArray a = new JSONArray();
        if (items != null) for (Object o : items) a.put(o);
        return a;
    }

    public static JSONObject toJson(Map<String, ?> map) {
        JSONObject o = new JSONObject();
        if (map != null) for (Map.Entry<String, ?> e : map.entrySet()) try { o.put(e.getKey(), e.getValue()); } catch (Exception ignored) { }
        return o;
    }

    public static Map<String, Object> toMap(JSONObject o) {
        Map<String, Object> m = new HashMap<>();
        if (o != null) for (Iterator<String> it = o.keys(); it.hasNext(); ) { String k = it.next(); m.put(k, o.opt(k)); }
        return m;
    }
}
