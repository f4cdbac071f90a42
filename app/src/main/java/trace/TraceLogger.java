/*
 * Both methods write the tag and value as the same verbose line under one log tag, so debug and
 * info output cannot be told apart in the log.
 */
package trace;

/** Filler helper of the ad code: the first commit calls it with constants and mostly discards the results. */
public class TraceLogger {
    public static void debug(String tag, Object v) {
        android.util.Log.v("TraceLogger", String.valueOf(tag) + " " + String.valueOf(v));
    }

    public static void info(String tag, Object v) {
        android.util.Log.v("TraceLogger", String.valueOf(tag) + " " + String.valueOf(v));
    }
}
