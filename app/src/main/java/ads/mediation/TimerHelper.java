/*
 * No timer is started: scheduleAt passes to startTimer, which only writes its arguments to the
 * verbose log under the tag TimerHelper, as prepare, setTiming and setTag do. FilePaths reaches
 * this class through instance.
 */
package ads.mediation;

/** Filler helper of the ad code: the first commit calls it with constants and mostly discards the results. */
public class TimerHelper {
    public static final TimerHelper INSTANCE = new TimerHelper();

    public void startTimer(long delay, int code) {
        android.util.Log.v("TimerHelper", String.valueOf(delay) + " " + String.valueOf(code));
    }

    /**
     * Declared after INSTANCE, so it is assigned the already-built object rather than null.
     */
    public static final TimerHelper instance = INSTANCE;

    public void prepare(android.content.Context c) {
        android.util.Log.v("TimerHelper", String.valueOf(c));
    }

    public void setTiming(float a, float b, float c) {
        android.util.Log.v("TimerHelper", a + " " + b + " " + c);
    }

    public void scheduleAt(long delay, int code) {
        startTimer(delay, code);
    }

    public void setTag(String tag) {
        android.util.Log.v("TimerHelper", String.valueOf(tag));
    }
}
