/* Stand-in for the crash-report SDK's debug log and fault-injection switches (com.ralnevan.insight.util.LogUtils); no switch is on unless "flags" is set. */
package com.ralnevan.insight.util;

import android.util.Log;

import com.ralnevan.insight.AppContext;

import org.json.JSONObject;

public final class LogUtils {
    public static volatile int flags;

    public static boolean isFlagSet(int flag) {
        return (flags & flag) != 0;
    }

    public static boolean isEnabled(int flag) {
        return isFlagSet(flag);
    }

    /** The switch that skips saving pipeline step n. */
    public static int toFlag(int step) {
        return 1 << (20 + step);
    }

    public static void logWarningException(Throwable t) {
        Log.w("insight", t);
    }

    public static void logException(Throwable t) {
        Log.e("insight", "error", t);
    }

    public static void logJson(JSONObject json) {
        if (AppContext.isDebugMode()) {
            Log.d("insight", String.valueOf(json));
        }
    }

    public static void logObject(Object o) {
        if (AppContext.isDebugMode()) {
            Log.d("insight", String.valueOf(o));
        }
    }

    public static void logPair(String a, String b) {
        logObject(a + " " + b);
    }

    public static void logVerbose(String s) {
        logObject(s);
    }

    public static void addCommonInfo(JSONObject json) {
        try {
            json.put("upload_time", System.currentTimeMillis());
        } catch (Exception ignored) {
        }
    }
}
