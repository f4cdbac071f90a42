/* Stand-in for Google Mobile Ads (not served; ads are not rebuilt): a native-ad loader. */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAd;

public class AdLoader {
    private final NativeAd.OnNativeAdLoadedListener onLoaded;
    private final AdListener listener;

    AdLoader(NativeAd.OnNativeAdLoadedListener onLoaded, AdListener listener) {
        this.onLoaded = onLoaded;
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        // Nothing is fetched: a posted result that depends only on MobileAds.fill.
        MobileAds.report(() -> {
            if (onLoaded != null) onLoaded.onNativeAdLoaded(new NativeAd());
            if (listener != null) listener.onAdLoaded();
        }, e -> { if (listener != null) listener.onAdFailedToLoad(e); });
    }

    public static class Builder {
        private NativeAd.OnNativeAdLoadedListener onLoaded;
        private AdListener listener;

        public Builder(Context context, String adUnitId) { }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener l) { onLoaded = l; return this; }
        public Builder withAdListener(AdListener l) { listener = l; return this; }
        /**
         * Options are dropped here.
         */
        public Builder withNativeAdOptions(NativeAdOptions options) { return this; }
        public AdLoader build() { return new AdLoader(onLoaded, listener); }
    }
}
