package ads.mediation;

/** Filler helper of the ad code: the first commit calls it with constants and mostly discards the results. */
public class TimerHelper {
    public static final TimerHelper INSTANCE = new TimerHelper();

    public void startTimer(long delay, int code) {
        android.util.Log.v("TimerHelper", String.valueOf(delay) + " " + String.valueOf(code));
    }
}
