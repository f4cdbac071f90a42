/* Stand-in for the crash-report SDK's native-library and remote-config state (com.ralnevan.insight.runtime.NativeCheck). No native library here, so the native switches are off. */
package com.ralnevan.insight.runtime;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class NativeCheck {
    private static volatile JSONArray config;
    private static final Map<String, JSONObject> targets = new ConcurrentHashMap<>();

    public static int check(String[] libs) {
        return 0;
    }

    public static int getState() {
        return 0;
    }

    public static boolean isReady() {
        return config != null;
    }

    /** On once the remote config is loaded. */
    public static boolean isEnabled() {
        return config != null;
    }

    public static boolean isAnrEnabled() {
        return true;
    }

    public static boolean isNativeEnabled() {
        return false;
    }

    public static boolean isSupported() {
        return false;
    }

    public static boolean isConfigLoaded() {
        return config != null;
    }

    public static JSONArray getStackFilters() {
        JSONArray filters = new JSONArray();
        if (config != null) {
            for (int i = 0; i < config.length(); i++) {
                JSONArray f = config.optJSONObject(i) == null ? null : config.optJSONObject(i).optJSONArray("stack_filters");
                if (f != null) {
                    for (int j = 0; j < f.length(); j++) {
                        filters.put(f.opt(j));
                    }
                }
            }
        }
        return filters;
    }

    public static boolean hasConfig(Object target) {
        return targets.containsKey(String.valueOf(target));
    }

    /** A scene is allowed unless the target's config names it as blocked. */
    public static boolean isAllowed(Object target, String scene) {
        JSONObject t = targets.get(String.valueOf(target));
        if (t == null) {
            return true;
        }
        JSONArray blocked = t.optJSONArray("blocked");
        if (blocked != null) {
            for (int i = 0; i < blocked.length(); i++) {
                if (blocked.optString(i).equals(scene)) {
                    return false;
                }
            }
        }
        return true;
    }

    public static void applyConfig(JSONArray array, boolean fromServer) {
        config = array;
        targets.clear();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.optJSONObject(i);
                if (o != null) {
                    targets.put(o.optString("target"), o);
                }
            }
        }
    }

    public static void processRecords(JSONArray array, boolean fromServer) {
        applyConfig(array, fromServer);
    }
}
