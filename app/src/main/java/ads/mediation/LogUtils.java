/*
 * The record overloads write to the verbose log under the tag LogUtils. level and logCode reach
 * record(int), setLevel and track reach record(Context, float), and tag reaches format.
 */
package ads.mediation;

import android.content.Context;

/** Filler helper of the ad code: the first commit calls it with constants and mostly discards the results. */
public class LogUtils {
    public static final LogUtils INSTANCE = new LogUtils();

    public void record(int code) {
        android.util.Log.v("LogUtils", String.valueOf(code));
    }

    public void record(Context c, float v) {
        android.util.Log.v("LogUtils", String.valueOf(c) + " " + String.valueOf(v));
    }

    /**
     * Follows INSTANCE in declaration order, so it holds the same built object, not null.
     */
    public static final LogUtils instance = INSTANCE;

    public void level(int code) {
        record(code);
    }

    public void logCode(int code) {
        record(code);
    }

    public void setLevel(Context c, float v) {
        record(c, v);
    }

    public void track(Context c, float v) {
        record(c, v);
    }

    public String format(String s, int n) {
        // format("x", 3) gives "x3"; a null s becomes "null3".
        return String.valueOf(s) + n;
    }

    public String tag(String s, int n) {
        return format(s, n);
    }
}
