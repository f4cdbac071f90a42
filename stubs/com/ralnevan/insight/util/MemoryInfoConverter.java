/* Stand-in for the crash-report SDK's memory-info JSON (com.ralnevan.insight.util.MemoryInfoConverter). */
package com.ralnevan.insight.util;

import android.app.ActivityManager;

import org.json.JSONObject;

public final class MemoryInfoConverter {
    public static JSONObject toJson(ActivityManager.MemoryInfo info) {
        JSONObject json = new JSONObject();
        try {
            json.put("avail_mem", info.availMem);
            json.put("total_mem", info.totalMem);
            json.put("low_memory", info.lowMemory);
        } catch (Exception ignored) {
        }
        return json;
    }
}
