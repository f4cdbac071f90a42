/*
 * Wraps a caller's banner load listener, re-posting loaded and error callbacks through
 * ThreadUtils.post; the untyped onAdLoaded argument is cast and handed to notifyAdLoaded.
 */
package com.bytedance.sdk.openadsdk.apiImpl.banner;

import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdLoadListener;
import com.bytedance.sdk.openadsdk.utils.ThreadUtils;

import overlay.Lookup;

public class BannerAdLoadListenerWrapper implements PAGBannerAdLoadListener {

    private final PAGBannerAdLoadListener listener;

    public BannerAdLoadListenerWrapper(PAGBannerAdLoadListener listener) {
        this.listener = listener;
    }


    @Override
    public void onAdLoaded(Object ad) {
        // Any non-banner argument raises ClassCastException here, before anything is posted.
        PAGBannerAd rewardAd = (PAGBannerAd) ad;
        notifyAdLoaded(rewardAd);
    }

    @Override
    public void onError(final int code, String message) {
        // The field is final, so this one check before posting covers the runnables, which call it
        // unchecked.
        if (listener == null) {
            return;
        }

        // A null message becomes a looked-up default string.
        final String msg = message == null ? Lookup.get("") : message;
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(code, msg);
            }
        });
    }

    public void notifyAdLoaded(final PAGBannerAd ad) {
        if (listener == null) {
            return;
        }
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdLoaded(ad);
            }
        });

    }
}
