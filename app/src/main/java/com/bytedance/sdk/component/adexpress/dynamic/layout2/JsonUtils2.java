/*
 * Helpers used by createNode to read a widget's config from CrashConfig.getConfig(name) and to
 * merge JSON objects. When no config exists, the lookups return null and applyDefaults does
 * nothing.
 */
package com.bytedance.sdk.component.adexpress.dynamic.layout2;

import com.bytedance.sdk.component.adexpress.CrashConfig;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils2 {

    /**
     * Copies config default keys into style only where style lacks them, so values already in
     * style are kept.
     */
    public static void applyDefaults(String name, JSONObject style) {
        JSONObject data = CrashConfig.getConfig(name);
        if (data == null) {
            return;
        }
        if (style == null) {
            style = new JSONObject();
        }
        JSONObject defaults = data
                .optJSONObject(Lookup.StringDecoder.decode(""));
        if (defaults == null) {
            return;
        }
        copyMissingKeys(defaults, style);
    }

    /**
     * Appends a fixed suffix when the name has no dot, and then always adds a fixed prefix.
     */
    public static String normalizeName(String name) {
        if (name.indexOf('.') < 0) {
            name = name + Lookup.StringDecoder.decode("");
        }
        name = Lookup.StringDecoder.decode("") + name;
        return name;
    }

    /**
     * Returns props overlaid with the config params and then with parentProps, later keys winning;
     * it returns null when the name has no config.
     */
    public static JSONObject mergeProps(String name, JSONObject parentProps, JSONObject props) {
        JSONObject data = CrashConfig.getConfig(name);
        if (data == null) {
            return null;
        }
        if (parentProps == null) {
            parentProps = new JSONObject();
        }

        JSONObject params = data.optJSONObject(Lookup.StringDecoder.decode(""));

        return mergeAll(props, params, parentProps);
    }

    /**
     * Adds only the keys of source that target lacks; a key already present keeps its value.
     */
    private static void copyMissingKeys(JSONObject source, JSONObject target) {
        if (target == null) {
            target = new JSONObject();
        }
        if (source == null) {
            return;
        }
        Iterator<String> kit = source.keys();
        while (kit.hasNext()) {
            String it = kit.next();
            if (target.has(it)) {
                continue;
            }
            try {
                target.put(it, source.opt(it));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Merges the objects left to right into a new object, skipping nulls, so a later value wins:
     * {a:1} then {a:2,b:3} gives {a:2,b:3}.
     */
    public static JSONObject mergeAll(JSONObject... target) {
        JSONObject res = new JSONObject();
        for (JSONObject item : target) {
            if (item == null) {
                continue;
            }
            Iterator<String> kit = item.keys();
            while (kit.hasNext()) {
                String key = kit.next();
                try {
                    res.put(key, item.opt(key));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return res;
    }

    /**
     * Reads one fixed text field from the config defaults; it returns null when the config or its
     * defaults object is absent.
     */
    public static String getDefaultString(String name) {
        JSONObject data = CrashConfig.getConfig(name);
        if (data == null) {
            return null;
        }
        JSONObject defaults = data
                .optJSONObject(Lookup.StringDecoder.decode(""));
        if (defaults == null) {
            return null;
        }
        return defaults.optString(Lookup.StringDecoder.decode(""));
    }

    /**
     * Same lookup as getDefaultString but for the given key; a missing key gives "" through
     * optString.
     */
    public static String getStringField(String name, String key) {
        JSONObject data = CrashConfig.getConfig(name);
        if (data == null) {
            return null;
        }
        JSONObject defaults = data
                .optJSONObject(Lookup.StringDecoder.decode(""));
        if (defaults == null) {
            return null;
        }
        return defaults.optString(key);
    }

    /**
     * Returns one fixed nested object inside the first element of the array, or null when the
     * array is empty or its first element is not an object.
     */
    public static JSONObject getFirstNested(JSONArray jsonArray) {
        if (jsonArray == null || jsonArray.length() <= 0) {
            return null;
        }

        JSONObject json = jsonArray.optJSONObject(0);
        if (json == null) {
            return null;
        }
        return json.optJSONObject(Lookup.StringDecoder.decode(""));
    }
}
