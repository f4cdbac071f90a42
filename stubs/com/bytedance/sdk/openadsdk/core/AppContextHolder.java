// Stand-in for the ad SDK's context holder: the app context and the SDK settings read by the preload and cache code.
package com.bytedance.sdk.openadsdk.core;

import android.content.Context;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AppContextHolder {
    private static volatile Context context;
    private static final Settings SETTINGS = new Settings();

    public static void setContext(Context c) {
        context = c == null ? null : c.getApplicationContext();
    }

    public static void init(Context ctx) {
        setContext(ctx);
    }

    public static Context getContext() {
        return context;
    }

    public static Settings getSettings() {
        return SETTINGS;
    }

    /** The SDK settings the server would send: Gecko hosts and per-slot configs. */
    public static final class Settings {
        private volatile String[] geckoHosts;
        private final Map<String, JSONObject> slotConfigs = new ConcurrentHashMap<>();

        public String[] getGeckoHosts() {
            return geckoHosts;
        }

        public void setGeckoHosts(String... hosts) {
            geckoHosts = hosts;
        }

        public JSONObject getSlotConfig(String slot) {
            return slotConfigs.get(slot);
        }

        public void putSlotConfig(String slot, JSONObject config) {
            slotConfigs.put(slot, config);
        }
    }
}
