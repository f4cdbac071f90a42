/*
 * logCode forwards to logEvent, which writes the code as a verbose log line. formatLog brackets
 * the text, so "a" becomes "[a]" and null becomes "[null]".
 */
package u5;

/** Filler helper of the ad code: the first commit calls it with constants and mostly discards the results. */
public class EventLogger {
    public static final EventLogger instance = new EventLogger();

    public void logEvent(int code) {
        android.util.Log.v("EventLogger", String.valueOf(code));
    }

    public void logCode(int code) {
        logEvent(code);
    }

    public String formatLog(String s) {
        return "[" + s + "]";
    }
}
