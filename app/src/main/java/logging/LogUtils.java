/*
 * A single shared instance whose one method writes the text and code as a debug line tagged
 * LogUtils and returns the text unchanged, so a call can wrap an expression.
 */
package logging;

import android.util.Log;

/** Log helper of the ad placeholder screens: logMessage logs a tagged code and hands the text back. */
public final class LogUtils {
    public static final LogUtils INSTANCE = new LogUtils();

    private LogUtils() {
    }

    public String logMessage(String text, int code) {
        Log.d("LogUtils", text + " " + code);
        return text;
    }
}
