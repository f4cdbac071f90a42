/* Stand-in for the express-ad module's store of per-widget default style JSON (shipped with the SDK's settings; none here). */
package com.bytedance.sdk.component.adexpress;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class CrashConfig {
    private static final Map<String, JSONObject> CONFIGS = new ConcurrentHashMap<>();

    public static JSONObject getConfig(String name) {
        return name == null ? null : CONFIGS.get(name);
    }
}
