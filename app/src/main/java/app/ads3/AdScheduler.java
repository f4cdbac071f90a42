package app.ads3;

import android.content.Context;

import app.lifecycle.InterstitialManager;

/** On a network change: the next ad load is tried again. */
public final class AdScheduler {
    private static AdScheduler instance;
    private final Context context;

    private AdScheduler(Context context) {
        this.context = context;
    }

    public static synchronized AdScheduler getInstance(Context context) {
        if (instance == null) instance = new AdScheduler(context.getApplicationContext());
        return instance;
    }

    public void scheduleNext() {
        InterstitialManager.showAndLoad();
    }
}
