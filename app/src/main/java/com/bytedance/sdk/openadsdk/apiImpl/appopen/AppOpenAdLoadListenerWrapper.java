/*
 * Wraps a caller's app-open ad load listener so both outcomes reach it through ThreadUtils.post
 * instead of inline on the calling thread. onAdLoaded casts the untyped ad and forwards it to
 * notifyAdLoaded. When the wrapped listener is null, every call returns without posting anything.
 */
package com.bytedance.sdk.openadsdk.apiImpl.appopen;

import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAd;
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdLoadListener;
import com.bytedance.sdk.openadsdk.utils.ThreadUtils;

import overlay.Lookup;

public class AppOpenAdLoadListenerWrapper implements PAGAppOpenAdLoadListener {

    private final PAGAppOpenAdLoadListener listener;

    public AppOpenAdLoadListenerWrapper(PAGAppOpenAdLoadListener listener) {
        this.listener = listener;
    }


    @Override
    public void onAdLoaded(Object ad) {
        // Any object that is not an app-open ad raises ClassCastException here, before anything is
        // posted.
        PAGAppOpenAd appOpenAd = (PAGAppOpenAd) ad;
        notifyAdLoaded(appOpenAd);
    }

    @Override
    public void onError(final int code, String message) {
        if (listener == null) {
            return;
        }

        // A null message is replaced by a looked-up default string, so the listener never receives
        // null.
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

    public void notifyAdLoaded(final PAGAppOpenAd ad) {
        if (listener == null) {
            return;
        }
        // Because the callback is posted, notifyAdLoaded returns before the listener runs.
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
