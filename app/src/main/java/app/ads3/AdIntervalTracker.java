package app.ads3;

import android.content.Context;

/** The time the last category interstitial was loaded (the timers count from there). */
public final class AdIntervalTracker {
    private static AdIntervalTracker instance;
    private long lastResetMillis;

    private AdIntervalTracker() {
    }

    public static synchronized AdIntervalTracker getInstance(Context context) {
        if (instance == null) instance = new AdIntervalTracker();
        return instance;
    }

    public synchronized void resetTimer() {
        lastResetMillis = System.currentTimeMillis();
    }
}
