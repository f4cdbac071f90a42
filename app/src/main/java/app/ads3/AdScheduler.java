package app.ads3;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import app.lifecycle.InterstitialManager;
import app.welvevan.AdHostManager;

/**
 * The ad timing of the app: the time the app last came to the front (timed popups keep a gap after it), and on a
 * network change the next ad load is tried again. start() also joins the ad results to their slots.
 */
public final class AdScheduler {
    private static AdScheduler instance;
    private static volatile long lastForegroundMillis;
    private final Context context;
    private int started;
    private boolean running;

    private AdScheduler(Context context) {
        this.context = context;
    }

    public static synchronized AdScheduler getInstance(Context context) {
        if (instance == null) instance = new AdScheduler(context.getApplicationContext());
        return instance;
    }

    /** The time the app last came to the front (0: not yet). */
    public static long readLastTimeMillis() {
        return lastForegroundMillis;
    }

    public synchronized void start() {
        if (running) return;
        running = true;
        AdHostManager.getInstance().start();
        if (!(context instanceof Application)) return;
        ((Application) context).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) { }
            public void onActivityStarted(Activity a) {
                if (started++ == 0) lastForegroundMillis = System.currentTimeMillis();
            }
            public void onActivityResumed(Activity a) { }
            public void onActivityPaused(Activity a) { }
            public void onActivityStopped(Activity a) { if (started > 0) started--; }
            public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            public void onActivityDestroyed(Activity a) { }
        });
    }

    /** The network is back: the normal interstitial is loaded again when none is. */
    public void scheduleNext() {
        if (!InterstitialManager.isLoaded()) ads.InterstitialAdManager.loadInterstitial(InterstitialManager.getSlot());
    }
}
