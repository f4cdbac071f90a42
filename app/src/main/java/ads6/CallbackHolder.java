/*
 * Static bridge to InterstitialAdManager: fetchCallback stores the callback taken from the manager
 * in pendingCallback, and runPending later runs whatever was stored.
 */
package ads6;

import app.ads4.InterstitialAdManager;

public class CallbackHolder {
    public static InterstitialAdManager.AdCallback pendingCallback;

    public static boolean isReady() {
        return InterstitialAdManager.isLoaded();
    }

    public static boolean fetchCallback() {
        pendingCallback = InterstitialAdManager.takeCallback();
        return pendingCallback != null;
    }

    /**
     * Reads the field into a local once, so the null check and the run call use the same
     * reference.
     */
    public static void runPending() {
        InterstitialAdManager.AdCallback callback = pendingCallback;
        if (callback != null) {
            callback.run();
        }
    }
}
