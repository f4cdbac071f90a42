/* Stand-in for the AppLovin MAX public API (ads are not rebuilt): a native-ad view built from the binder's layout. */
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

public class MaxNativeAdView extends FrameLayout {
    public MaxNativeAdView(MaxNativeAdViewBinder binder, Context context) {
        super(context);
        if (binder != null && binder.layoutId != 0) LayoutInflater.from(context).inflate(binder.layoutId, this, true);
    }
}
