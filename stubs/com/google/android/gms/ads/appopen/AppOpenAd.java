/* Stand-in for Google Mobile Ads (not served; ads are not rebuilt): an app-open ad; a load reports "no fill" unless MobileAds.fill is set, a show reports shown, then dismissed. */
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;

public abstract class AppOpenAd {
    public static final int APP_OPEN_AD_ORIENTATION_PORTRAIT = 1;

    public abstract static class AppOpenAdLoadCallback {
        public void onAdLoaded(AppOpenAd ad) { }
        public void onAdFailedToLoad(LoadAdError error) { }
    }

    public static void load(Context context, String adUnitId, AdRequest request, AppOpenAdLoadCallback callback) {
        MobileAds.report(() -> callback.onAdLoaded(new Placeholder()), callback::onAdFailedToLoad);
    }

    public static void load(Context context, String adUnitId, AdRequest request, int orientation,
                            AppOpenAdLoadCallback callback) {
        // The orientation is dropped, so both overloads give the same result.
        load(context, adUnitId, request, callback);
    }

    public abstract FullScreenContentCallback getFullScreenContentCallback();

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

    public abstract void show(Activity activity);

    /** The ad a filled load hands over. */
    static final class Placeholder extends AppOpenAd {
        private FullScreenContentCallback callback;

        public FullScreenContentCallback getFullScreenContentCallback() { return callback; }

        public void setFullScreenContentCallback(FullScreenContentCallback callback) { this.callback = callback; }

        public void show(Activity activity) {
            // With no callback set, show does nothing, while the SDK would still show the ad.
            if (callback == null) return;
            callback.onAdShowedFullScreenContent();
            callback.onAdDismissedFullScreenContent();
        }
    }
}
