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
}
