/* Stand-in for the crash-report SDK's per-report config block (com.ralnevan.insight.runtime.assembly.CrashConfig). */
package com.ralnevan.insight.runtime.assembly;

import com.ralnevan.insight.AppContext;

import org.json.JSONObject;

public final class CrashConfig {
    private static final CrashConfig INSTANCE = new CrashConfig();

    public static CrashConfig getInstance() {
        return INSTANCE;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("debug", AppContext.isDebugMode());
            json.put("logcat_level", AppContext.getConfig().getLogcatLevel());
        } catch (Exception ignored) {
        }
        return json;
    }
}
