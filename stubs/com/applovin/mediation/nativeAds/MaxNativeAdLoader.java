/* Stand-in for the AppLovin MAX public API (ads are not rebuilt): a native loader; a load reports the given view loaded only when AppLovinSdk.fill is set. */
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxError;
import com.applovin.sdk.AppLovinSdk;

public class MaxNativeAdLoader {
    private final String adUnitId;
    private MaxNativeAdListener listener;

    public MaxNativeAdLoader(String adUnitId, Context context) { this.adUnitId = adUnitId; }

    public void setNativeAdListener(MaxNativeAdListener listener) { this.listener = listener; }

    public void loadAd(MaxNativeAdView view) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            // The view returns as given with no assets bound; MAX fills its title, body, icon and
            // media.
            if (AppLovinSdk.fill) listener.onNativeAdLoaded(view, new com.applovin.mediation.ads.LoadedMaxAd(adUnitId, com.applovin.mediation.MaxAdFormat.NATIVE));
            else listener.onNativeAdLoadFailed(adUnitId, MaxError.NO_FILL_ERROR);
        });
    }
}
