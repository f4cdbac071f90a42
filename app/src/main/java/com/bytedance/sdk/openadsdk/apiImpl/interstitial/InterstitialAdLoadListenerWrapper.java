/*
 * Wraps a caller's interstitial ad load listener so loaded and error events are delivered through
 * ThreadUtils.post rather than on the calling thread. onAdLoaded casts the untyped ad and passes
 * it to notifyAdLoaded. A null wrapped listener turns both paths into no-ops.
 */
package com.bytedance.sdk.openadsdk.apiImpl.interstitial;

import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdLoadListener;
import com.bytedance.sdk.openadsdk.utils.ThreadUtils;

import overlay.Lookup;

public class InterstitialAdLoadListenerWrapper implements PAGInterstitialAdLoadListener {

    private final PAGInterstitialAdLoadListener listener;

    public InterstitialAdLoadListenerWrapper(PAGInterstitialAdLoadListener listener) {
        this.listener = listener;
    }


    @Override
    public void onAdLoaded(Object ad) {
        // Any object that is not an interstitial ad throws ClassCastException here, so nothing is
        // posted.
        PAGInterstitialAd rewardAd = (PAGInterstitialAd) ad;
        notifyAdLoaded(rewardAd);
    }

    @Override
    public void onError(final int code, String message) {
        // With no listener there is nobody to notify, so nothing is posted.
        if (listener == null) {
            return;
        }

        // A null message is swapped for a looked-up default, so the listener always gets a string.
        final String msg = message == null ? Lookup.get("") : message;
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(code, msg);
                }
            }
        });
    }

    public void notifyAdLoaded(final PAGInterstitialAd ad) {
        if (listener == null) {
            return;
        }
        // Because the callback is posted, this method returns before the listener sees the ad.
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdLoaded(ad);
                }
            }
        });

    }
}
