// Stand-in for the ad SDK's JSON helpers: typed reads with defaults, guarded writes, conversions.
package com.applovin.impl.sdk.utils;

import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class JsonUtils {
    public static boolean valueExists(JSONObject o, String key) { return o != null && o.has(key); }

    public static String getString(JSONObject o, String key, String def) {
        if (o == null || !o.has(key) || o.isNull(key)) return def;
        return o.optString(key, def);
    }
    public static int getInt(JSONObject o, String key, int def) {
        if (o == null || !o.has(key)) return def;
        return o.optInt(key, def);
    }
    public static long getLong(JSONObject o, String key, long def) {
        if (o == null || !o.has(key)) return def;
        return o.optLong(key, def);
    }
    public static float getFloat(JSONObject o, String key, float def) {
        if (o == null || !o.has(key)) return def;
        return (float) o.optDouble(key, def);
    }
    public static double getDouble(JSONObject o, String key, double def) {
        if (o == null || !o.has(key)) return def;
        return o.optDouble(key, def);
    }
    public static Boolean getBoolean(JSONObject o, String key, Boolean def) {
        if (o == null || !o.has(key)) return def;
        Object v = o.opt(key);
        if (v instanceof Boolean) return (Boolean) v;
        if (v instanceof Number) return ((Number) v).intValue() != 0;
        if (v instanceof String) return "true".equalsIgnoreCase((String) v) || "1".equals(v);
        return def;
    }
    public static JSONObject getJSONObject(JSONObject o, String key, JSONObject def) {
        if (o == null) return def;
        JSONObject v = o.optJSONObject(key);
        return v != null ? v : def;
    }
    public static JSONObject getJSONObject(JSONObject o, String key) { return getJSONObject(o, key, null); }
    public static JSONObject getJSONObject(JSONArray a, int i, JSONObject def) {
        if (a == null || i < 0 || i >= a.length()) return def;
        JSONObject v = a.optJSONObject(i);
        return v != null ? v : def;
    }
    public static JSONArray getJSONArray(JSONObject o, String key, JSONArray def) {
        if (o == null) return def;
        JSONArray v = o.optJSONArray(key);
        return v != null ? v : def;
    }
    public static Object getObject(JSONObject o, String key, Object def) {
        if (o == null || !o.has(key)) return def;
        return o.opt(key);
    }
    public static Object getObjectAtIndex(JSONArray a, int i, Object def) {
        if (a == null || i < 0 || i >= a.length()) return def;
        return a.opt(i);
    }
    public static List getList(JSONObject o, String key, List def) {
        JSONArray a = getJSONArray(o, key, null);
        return a != null ? toList(a) : def;
    }
    public static List<Integer> getIntegerList(JSONObject o, String key, List<Integer> def) {
        JSONArray a = getJSONArray(o, key, null);
        if (a == null) return def;
        List<Integer> out = new ArrayList<>();
        for (int i = 0; i < a.length(); i++) {
            Object v = a.opt(i);
            if (v instanceof Number) out.add(((Number) v).intValue());
            else if (v instanceof String) try { out.add(Integer.parseInt((String) v)); } catch (NumberFormatException ignored) { }
        }
        return out;
    }
    public static List toList(JSONArray a) {
        List<Object> out = new ArrayList<>();
        if (a == null) return out;
        for (int i = 0; i < a.length(); i++) out.add(a.opt(i));
        return out;
    }
    public static List optList(JSONArray a, List def) { return a != null ? toList(a) : def; }

    public static JSONObject jsonObjectFromJsonString(String s, JSONObject def) {
        if (s == null || s.isEmpty()) return def;
        try { return new JSONObject(s); } catch (JSONException e) { return def; }
    }
    public static JSONObject deserialize(String s) { return jsonObjectFromJsonString(s, new JSONObject()); }

    public static Map<String, String> toStringMap(JSONObject o) {
        Map<String, String> out = new HashMap<>();
        if (o == null) return out;
        for (Iterator<String> it = o.keys(); it.hasNext(); ) { String k = it.next(); out.put(k, String.valueOf(o.opt(k))); }
        return out;
    }
    public static Bundle toBundle(JSONObject o) {
        Bundle b = new Bundle();
        if (o == null) return b;
        for (Iterator<String> it = o.keys(); it.hasNext(); ) {
            String k = it.next();
            Object v = o.opt(k);
            if (v instanceof Boolean) b.putBoolean(k, (Boolean) v);
            else if (v instanceof Integer) b.putInt(k, (Integer) v);
            else if (v instanceof Long) b.putLong(k, (Long) v);
            else if (v instanceof Double) b.putDouble(k, (Double) v);
            else if (v instanceof JSONObject) b.putBundle(k, toBundle((JSONObject) v));
            else if (v != null && v != JSONObject.NULL) b.putString(k, String.valueOf(v));
        }
        return b;
    }
    public static JSONObject shallowCopy(JSONObject o) {
        JSONObject c = new JSONObject();
        putAll(c, o);
        return c;
    }
    public static void removeObjectsForKeys(JSONObject o, Collection<String> keys) {
        if (o == null || keys == null) return;
        for (String k : keys) o.remove(k);
    }

    public static void removeObjectsForKeys(JSONObject o, String[] keys) {
        if (keys != null) removeObjectsForKeys(o, java.util.Arrays.asList(keys));
    }

    private static void put(JSONObject o, String key, Object v) {
        if (o == null || key == null) return;
        try { o.put(key, v); } catch (JSONException ignored) { }
    }
    public static void putAll(JSONObject to, JSONObject from) {
        if (to == null || from == null) return;
        for (Iterator<String> it = from.keys(); it.hasNext(); ) { String k = it.next(); put(to, k, from.opt(k)); }
    }
    public static void putString(JSONObject o, String key, String v) { put(o, key, v); }
    public static void putStringIfValid(JSONObject o, String key, String v) { if (v != null && !v.isEmpty()) put(o, key, v); }
    public static void putInt(JSONObject o, String key, Integer v) { put(o, key, v); }
    public static void putLong(JSONObject o, String key, long v) { put(o, key, v); }
    public static void putDouble(JSONObject o, String key, double v) { put(o, key, v); }
    public static void putBoolean(JSONObject o, String key, Boolean v) { put(o, key, v); }
    public static void putObject(JSONObject o, String key, Object v) { put(o, key, v); }
    public static void putJSONObject(JSONObject o, String key, JSONObject v) { put(o, key, v); }
    public static void putJSONObjectIfValid(JSONObject o, String key, JSONObject v) { if (v != null && v.length() > 0) put(o, key, v); }
    public static void putJsonArray(JSONObject o, String key, JSONArray v) { put(o, key, v); }
    public static void putJsonArrayIfValid(JSONObject o, String key, JSONArray v) { if (v != null && v.length() > 0) put(o, key, v); }
}
