/*
 * getInstance lazily creates one shared helper under the class lock; forApplication and get are
 * other names for it, and the context is not kept. requestConsent records the activity, then calls
 * onComplete and onConsentGranted on the listener at once, on the caller's thread, before it
 * returns. hasConsent and canRequestAds always answer true.
 */
package ads.mediation;

import android.app.Activity;
import android.content.Context;

/**
 * The ad consent step. The consent SDK is not part of this build (ads are not rebuilt): no form is shown, consent
 * requests complete at once, and ads may be requested.
 */
public final class AnalyticsHelper {
    /** The end of a consent request, under the names of both kinds of callers (each overrides its own pair). */
    public interface ConsentListener {
        default void onComplete() {
        }

        default void onError() {
        }

        default void onConsentGranted() {
        }

        default void onConsentDenied() {
        }
    }

    private static AnalyticsHelper instance;
    private Activity activity;

    private AnalyticsHelper() {
    }

    public static synchronized AnalyticsHelper getInstance(Context context) {
        if (instance == null) instance = new AnalyticsHelper();
        return instance;
    }

    public static AnalyticsHelper forApplication(Context context) {
        return getInstance(context);
    }

    public static AnalyticsHelper get(Context context) {
        return getInstance(context);
    }

    /** Remembers the activity a consent form would be shown on. */
    public void attach(Activity activity) {
        this.activity = activity;
    }

    public void requestConsent(Activity activity, ConsentListener listener) {
        this.activity = activity;
        // Both callbacks fire in this order every time, so a listener overriding either pair is
        // reached; a null listener throws a NullPointerException here.
        listener.onComplete();
        listener.onConsentGranted();
    }

    public boolean hasConsent() {
        return canRequestAds();
    }

    public boolean canRequestAds() {
        return true;
    }
}
