package app.ads4;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import ads.AdCategories;
import ads.interstitial.InterstitialPresenter;
import app.lifecycle.ActivityTracker;
import app.lifecycle.InterstitialManager;

/**
 * Shows prepared interstitials: a show task prepares the ad, then the presenter shows it on the resumed activity;
 * a close callback runs once the show ends.
 */
public final class InterstitialAdManager {
    /** What to run when a shown interstitial closes. */
    public interface AdCallback {
        void run();
    }

    /** Prepares an interstitial show. */
    public abstract static class ShowTask implements Runnable {
    }

    private static AdCallback onClose;

    private InterstitialAdManager() {
    }

    /** An interstitial is loaded for the normal slot. */
    public static boolean isLoaded() {
        return InterstitialManager.isLoaded();
    }

    /** Shows the loaded interstitial now (the screen's own close handling follows through takeCallback()). */
    public static void showInterstitial(Activity activity) {
        InterstitialManager.showAndLoad();
    }

    /** The close callback of the last shown interstitial, once. */
    public static synchronized AdCallback takeCallback() {
        AdCallback c = onClose;
        onClose = null;
        return c;
    }

    /** A show ended: the close callback runs once. */
    public static void showEnded(boolean shown) {
        AdCallback c = takeCallback();
        if (c != null) c.run();
    }

    /** Shows a category interstitial (DRINK, EYE): false when no activity is in front to show it on. */
    public static boolean sendRequest(Context context, ShowTask task, AdCategories.AdCategory category) {
        return sendBroadcastAd(context, task);
    }

    /** Shows a normal interstitial: false when no activity is in front to show it on. */
    public static boolean sendBroadcastAd(Context context, ShowTask task) {
        if (ActivityTracker.getResumedActivity() == null) return false;
        new Handler(Looper.getMainLooper()).post(() -> {
            task.run();
            InterstitialPresenter.showAd();
        });
        return true;
    }
}
