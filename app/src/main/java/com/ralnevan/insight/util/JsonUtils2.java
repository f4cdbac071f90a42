/*
 * Null-tolerant helpers for org.json data: reading values at a key path, emptiness checks, shallow
 * merging, converting to a map, and shortening arrays. The opt*Path readers share getNestedObject,
 * which walks every path element except the last. The reader then looks up the last element in the
 * object it returns and logs the value found.
 */
package com.ralnevan.insight.util;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public final class JsonUtils2 {


    /**
     * Returns defVal when an intermediate object is missing, and also when the final key is absent
     * or cannot be coerced to int, through optInt's default.
     */
    public static int optIntPath(@Nullable JSONObject obj, int defVal,String... path){
        JSONObject t = getNestedObject(obj,path);

        if (t == null) {
            return defVal;
        }

        int val = t.optInt(path[path.length - 1], defVal);
        DebugLog.logPair(o5.b_2.a(""), o5.b_2.a("") + path[path.length - 1] + o5.b_2.a("") + val);
        return val;
    }

    /**
     * Keeps the first head and the last tail elements in order. For length 10, head 2 and tail 3,
     * the second loop reads indices 10-(5-i) for i = 2..4, that is 7, 8 and 9, giving [0, 1, 7, 8,
     * 9]. Arrays no longer than head + tail come back as the same instance, not a copy.
     */
    public static JSONArray trimJsonArray(int head,int tail, JSONArray jsonArray) {
        if(jsonArray.length() <= head + tail){
            return jsonArray;
        }
        JSONArray newArray = new JSONArray();
        for (int i=0;i<head;i++) {
            newArray.put(jsonArray.opt(i));
        }

        for (int i=head;i<head+tail;i++) {
            newArray.put(jsonArray.opt(jsonArray.length()-(head+tail-i)));
        }

        return newArray;
    }


    @Nullable
    public static JSONArray optJsonArrayPath(@Nullable JSONObject obj, String... path) {
        JSONObject t = getNestedObject(obj,path);

        if (t == null) {
            return null;
        }

        JSONArray val = t.optJSONArray(path[path.length - 1]);
        DebugLog.logPair(o5.b_2.a(""), o5.b_2.a("") + path[path.length - 1] + o5.b_2.a("") + val);
        return val;
    }

    /**
     * Existing keys in dst are never overwritten. src.keys() runs before the try, so a null src
     * throws, while failures inside the loop stop the merge silently and leave the keys copied so
     * far in place.
     */
    public static void mergeMissingKeys(JSONObject dst, JSONObject src) {
        Iterator<String> scanner = src.keys();
        try {
            while (scanner.hasNext()) {
                String key = scanner.next();
                if (!dst.has(key)) {
                    dst.put(key, src.opt(key));
                }
            }
        } catch (Throwable ignored) {

        }
    }


    public static boolean isEmptyArray(JSONArray array) {
        return array == null || array.length() == 0;
    }

    public static boolean isEmptyObject(JSONObject obj) {
        return obj == null || obj.length() == 0;
    }

    /**
     * True when the object is null or empty, and also when the key is missing, maps to a
     * non-array, or maps to an empty array.
     */
    public static boolean isEmptyField(JSONObject obj, String key) {
        return isEmptyObject(obj) || isEmptyArray(obj.optJSONArray(key));
    }

    @Nullable
    public static String optStringPath(@Nullable JSONObject obj, String... path) {
        JSONObject t = getNestedObject(obj,path);

        if (t == null) {
            return null;
        }

        // optString returns an empty string when the final key is missing, so null here means only
        // that an intermediate object was absent.
        String val = t.optString(path[path.length - 1]);

        DebugLog.logPair(o5.b_2.a(""), o5.b_2.a("") + path[path.length - 1] + o5.b_2.a("") + val);
        return val;
    }

    /**
     * The copy is shallow, so nested JSONObject and JSONArray values are put into the map as they
     * are, without conversion.
     */
    public static HashMap<String, Object> toMap(JSONObject jsonObj) {
        HashMap<String, Object> map = new HashMap<>();
        if (jsonObj == null) {
            return map;
        }

        Iterator<String> scanner = jsonObj.keys();
        while (scanner.hasNext()) {
            String key = scanner.next();
            map.put(key, jsonObj.opt(key));
        }
        return map;
    }

    @Nullable
    public static JSONArray toJsonArray(@Nullable String[] ss) {
        if (ss == null)
            return null;

        JSONArray jsonArray = new JSONArray();
        for (String s : ss) {
            jsonArray.put(s);
        }
        return jsonArray;
    }

    /**
     * Returns the object that should hold the last path element. With a single-element path this
     * is root itself. Callers index path[path.length - 1], so path must not be empty. A missing or
     * non-object intermediate entry yields null.
     */
    @Nullable
    public static JSONObject getNestedObject(@Nullable JSONObject root, String... path) {
        if (root == null) {
            DebugLog.logErrorWithValue(o5.b_2.a(""), o5.b_2.a(""), new RuntimeException());
            return null;
        }

        for (int i = 0; i < path.length - 1; i++) {
            root = root.optJSONObject(path[i]);
            if(root == null){
                DebugLog.logPair(o5.b_2.a(""), o5.b_2.a("") + path[i]);
                return null;
            }
        }

        return root;
    }
}
