/*
 * Every public method goes through write, which joins a kind word and the arguments with single
 * spaces and logs the result at debug level under one fixed tag. The methods differ only in the
 * kind word they pass; a takes no arguments and c takes exactly one string.
 */
package app.util;

import android.util.Log;

/** The app's debug logger: every call writes its arguments to the Android log under one tag. */
public final class AudioLogger {
    private static final String TAG = "AudioLogger";

    private AudioLogger() {
    }

    private static void write(String kind, Object... args) {
        StringBuilder sb = new StringBuilder(kind);
        // StringBuilder.append prints null as "null" and other objects through toString, and with
        // no arguments only the kind word is logged. For example, info("x", 3) logs "info x 3".
        for (Object a : args) sb.append(' ').append(a);
        Log.d(TAG, sb.toString());
    }

    public static void log(Object... args) { write("log", args); }
    public static void debug(Object... args) { write("debug", args); }
    public static void info(Object... args) { write("info", args); }
    /**
     * Uses the same kind word as info and treats its first argument as an ordinary value, not a
     * tag.
     */
    public static void infoWithTag(Object... args) { write("info", args); }
    public static void error(Object... args) { write("error", args); }
    public static void e(Object... args) { write("e", args); }
    public static void trace(Object... args) { write("trace", args); }
    public static void click(Object... args) { write("click", args); }
    public static void flush(Object... args) { write("flush", args); }
    public static void init(Object... args) { write("init", args); }
    public static void reset(Object... args) { write("reset", args); }
    public static void logCount(Object... args) { write("count", args); }
    public static void logData(Object... args) { write("data", args); }
    public static void logMessage(Object... args) { write("message", args); }
    public static void logText(Object... args) { write("text", args); }
    public static void logValue(Object... args) { write("value", args); }
    public static void a() { write("a"); }
    public static void c(String s) { write("c", s); }
}
