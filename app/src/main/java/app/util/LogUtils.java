/*
 * All three entry points log the same way: arguments joined at debug level under the LogUtils tag.
 */
package app.util;

import android.util.Log;

/** Debug log lines of the date and timer helpers. */
public final class LogUtils {
    private LogUtils() {
    }

    public static void log(Object... args) { write(args); }
    public static void logLine(Object... args) { write(args); }
    public static void logTime(Object... args) { write(args); }

    private static void write(Object... args) {
        StringBuilder sb = new StringBuilder();
        // Every argument, including the last, is followed by a space, so each line ends with one.
        for (Object a : args) sb.append(a).append(' ');
        Log.d("LogUtils", sb.toString());
    }
}
