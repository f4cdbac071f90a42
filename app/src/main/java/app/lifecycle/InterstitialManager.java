package app.lifecycle;

import android.util.Log;

/** Interstitial ads: shows a loaded one and loads the next. Ad services are not rebuilt, so none is ever loaded. */
public final class InterstitialManager {
    private InterstitialManager() {
    }

    public static boolean isLoaded() {
        return false;
    }

    public static void showAndLoad() {
        Log.d("InterstitialManager", "no interstitial loaded");
    }
}
