package app.ads4;

import android.app.Activity;

/**
 * Interstitial ads for the eye-exercise and reminder screens. Ad services are not rebuilt: no interstitial ever
 * loads, so isLoaded() is false, showInterstitial() shows nothing and there is no pending close callback.
 */
public final class InterstitialAdManager {
    /** What to run when a shown interstitial closes. */
    public interface AdCallback {
        void run();
    }

    private static AdCallback onClose;

    private InterstitialAdManager() {
    }

    public static boolean isLoaded() {
        return false;
    }

    public static void showInterstitial(Activity activity) {
    }

    /** The close callback of the last shown interstitial, once. */
    public static synchronized AdCallback takeCallback() {
        AdCallback c = onClose;
        onClose = null;
        return c;
    }
}
