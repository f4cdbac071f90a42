/*
 * Writes diagnostic output through android.util.Log only while the configuration reports debug
 * mode. The flag is read from AppContext on every call, so switching it takes effect at once
 * without any state in this class.
 */
package com.ralnevan.insight.util;

import android.util.Log;

import com.ralnevan.insight.AppContext;

public final class DebugLog {

    public static void logObject(Object object) {
        if (AppContext.getConfig().isDebugMode()) {
            o5.b_2.a("");
            String.valueOf(object);
        }
    }

    public static void logWarning(String object) {
        if (AppContext.getConfig().isDebugMode()) {
            Log.w(o5.b_2.a(""), object);
        }
    }

    public static void logPair(String key, Object value) {
        if (AppContext.getConfig().isDebugMode()) {
            o5.b_2.a("");
            String s = key + " " + value;
        }
    }

    /**
     * begin and value are joined with one space; a null value appears as "null", and the
     * throwable's stack trace is logged with the message.
     */
    public static void logErrorWithValue(String begin, Object value, Throwable e) {
        if (AppContext.getConfig().isDebugMode()) {
            Log.e(o5.b_2.a(""), begin + " " + value, e);
        }
    }

    /**
     * A fixed suffix is appended to msg before it is logged at error level with the throwable.
     */
    public static void logErrorMessage(String msg, Throwable throwable) {
        if (AppContext.getConfig().isDebugMode()) {
            Log.e(o5.b_2.a(""), msg + o5.b_2.a(""), throwable);
        }
    }

    public static void logException(Throwable throwable) {
        if (AppContext.getConfig().isDebugMode()) {
            Log.e(o5.b_2.a(""), o5.b_2.a(""), throwable);
        }
    }

    public static void logVerbose(Object object) {
        if (AppContext.getConfig().isDebugMode()) {
            o5.b_2.a("");
            String.valueOf(object);
        }
    }

    public static void logWarningException(Throwable e) {
        if (AppContext.getConfig().isDebugMode()) {
            Log.w(o5.b_2.a(""), o5.b_2.a(""), e);
        }
    }
}
