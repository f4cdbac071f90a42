/* Stand-in for the AppLovin MAX public API (ads are not rebuilt): a banner view (an empty placeholder view); a load reports loaded only when AppLovinSdk.fill is set. */
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.sdk.AppLovinSdk;

public class MaxAdView extends FrameLayout {
    private final String adUnitId;
    private MaxAdViewAdListener listener;

    public MaxAdView(String adUnitId, Activity activity) {
        super(activity);
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdViewAdListener listener) { this.listener = listener; }

    /**
     * Loads once in this stub; MAX banners reload on their own by default until auto-refresh is
     * stopped.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            if (AppLovinSdk.fill) listener.onAdLoaded(new LoadedMaxAd(adUnitId, com.applovin.mediation.MaxAdFormat.BANNER));
            else listener.onAdLoadFailed(adUnitId, MaxError.NO_FILL_ERROR);
        });
    }
}
