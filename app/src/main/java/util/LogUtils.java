/*
 * log writes the text of every argument, each followed by a space, as one debug line, so log(1,
 * "x") writes "1 x ".
 */
package util;

import android.util.Log;

/** Debug log lines of the body-data view models. */
public final class LogUtils {
    private LogUtils() {
    }

    public static void log(Object... args) {
        StringBuilder sb = new StringBuilder();
        for (Object a : args) sb.append(a).append(' ');
        Log.d("LogUtils", sb.toString());
    }
}
