/* Stand-in for the AppLovin MAX public API (ads are not rebuilt): an interstitial; a load reports loaded only when AppLovinSdk.fill is set, a show reports displayed, then hidden. */
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.sdk.AppLovinSdk;

public class MaxInterstitialAd {
    private final String adUnitId;
    private MaxAdListener listener;
    private boolean ready;

    public MaxInterstitialAd(String adUnitId, Activity activity) { this.adUnitId = adUnitId; }

    public void setListener(MaxAdListener listener) { this.listener = listener; }

    public boolean isReady() { return ready; }

    public void loadAd() {
        MaxAd ad = new LoadedMaxAd(adUnitId, com.applovin.mediation.MaxAdFormat.INTERSTITIAL);
        new Handler(Looper.getMainLooper()).post(() -> {
            ready = AppLovinSdk.fill;
            if (listener == null) return;
            if (ready) listener.onAdLoaded(ad); else listener.onAdLoadFailed(adUnitId, MaxError.NO_FILL_ERROR);
        });
    }

    public void showAd() {
        if (!ready || listener == null) return;
        ready = false;
        MaxAd ad = new LoadedMaxAd(adUnitId, com.applovin.mediation.MaxAdFormat.INTERSTITIAL);
        // No screen here: displayed and hidden come at once in this call, while MAX reports hidden
        // only when the user closes the ad.
        listener.onAdDisplayed(ad);
        listener.onAdHidden(ad);
    }
}
