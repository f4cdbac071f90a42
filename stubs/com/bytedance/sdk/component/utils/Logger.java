/* Stand-in for the SDK's internal log helper: writes its arguments to android.util.Log. */
package com.bytedance.sdk.component.utils;

import android.util.Log;

public final class Logger {
    private static volatile boolean enabled;

    public static boolean isEnabled() { return enabled; }

    public static boolean isDebug() { return enabled; }

    private static void out(int level, Object... a) {
        StringBuilder sb = new StringBuilder();
        Throwable t = null;
        for (Object o : a) {
            if (o instanceof Throwable) t = (Throwable) o; else sb.append(o).append(' ');
        }
        Log.println(level, "SDK", sb + (t == null ? "" : Log.getStackTraceString(t)));
    }

    public static void verbose(Object... a) { out(Log.VERBOSE, a); }
    public static void d(Object... a) { out(Log.DEBUG, a); }
    public static void debug(Object... a) { out(Log.DEBUG, a); }
    public static void log(Object... a) { out(Log.DEBUG, a); }
    public static void logDebug(Object... a) { out(Log.DEBUG, a); }
    public static void i(Object... a) { out(Log.INFO, a); }
    public static void info(Object... a) { out(Log.INFO, a); }
    public static void logInfo(Object... a) { out(Log.INFO, a); }
    public static void w(Object... a) { out(Log.WARN, a); }
    public static void warn(Object... a) { out(Log.WARN, a); }
    public static void logWarn(Object... a) { out(Log.WARN, a); }
    public static void e(Object... a) { out(Log.ERROR, a); }
    public static void error(Object... a) { out(Log.ERROR, a); }
    public static void printError(Object... a) { out(Log.ERROR, a); }

    public static void c(Object... a) { out(Log.DEBUG, a); }
    public static void logThrowable(String tag, String msg, Throwable t) { out(Log.ERROR, tag, msg, t); }
    public static void exception(String tag, String msg, Throwable t) { out(Log.ERROR, tag, msg, t); }
}
