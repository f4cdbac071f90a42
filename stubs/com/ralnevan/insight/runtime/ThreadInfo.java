/* Stand-in for the crash-report SDK's thread collector (com.ralnevan.insight.runtime.ThreadInfo): names and stacks of the running threads. */
package com.ralnevan.insight.runtime;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

public final class ThreadInfo {
    public static JSONArray getThreadsInfo(Map<Thread, StackTraceElement[]> threads) {
        JSONArray array = new JSONArray();
        for (Map.Entry<Thread, StackTraceElement[]> e : threads.entrySet()) {
            try {
                JSONObject t = new JSONObject();
                t.put("name", e.getKey().getName());
                t.put("state", String.valueOf(e.getKey().getState()));
                t.put("stack", com.ralnevan.insight.util.v_2.a(e.getValue()));
                array.put(t);
            } catch (Exception ignored) {
            }
        }
        return array;
    }

    public static JSONArray collect(Context context) {
        return getThreadsInfo(Thread.getAllStackTraces());
    }

    public static JSONArray collectThreads(String processTag) {
        return getThreadsInfo(Thread.getAllStackTraces());
    }

    public static JSONArray capture(String id) {
        return getThreadsInfo(Thread.getAllStackTraces());
    }
}
