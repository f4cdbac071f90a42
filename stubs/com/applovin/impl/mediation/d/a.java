// Stand-in for the ad SDK's pass-through ad listener (short name): hands every event on to the wrapped listener.
package com.applovin.impl.mediation.d;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

public class a implements MaxAdListener {
    private final MaxAdListener listener;

    public a(MaxAdListener listener) { this.listener = listener; }

    @Override public void onAdLoaded(MaxAd ad) { if (listener != null) listener.onAdLoaded(ad); }
    @Override public void onAdDisplayed(MaxAd ad) { if (listener != null) listener.onAdDisplayed(ad); }
    @Override public void onAdHidden(MaxAd ad) { if (listener != null) listener.onAdHidden(ad); }
    @Override public void onAdClicked(MaxAd ad) { if (listener != null) listener.onAdClicked(ad); }
    @Override public void onAdLoadFailed(String adUnitId, MaxError error) { if (listener != null) listener.onAdLoadFailed(adUnitId, error); }
    @Override public void onAdDisplayFailed(MaxAd ad, MaxError error) { if (listener != null) listener.onAdDisplayFailed(ad, error); }
}
