/* Stand-in for Google Mobile Ads (not served; ads are not rebuilt): the root view of a native ad. */
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {
    public NativeAdView(Context context) { super(context); }
    public NativeAdView(Context context, AttributeSet attrs) { super(context, attrs); }

    /**
     * These setters store nothing, so no asset view or ad is attached.
     */
    public void setHeadlineView(View v) { }
    public void setMediaView(MediaView v) { }
    public void setCallToActionView(View v) { }
    public void setBodyView(View v) { }
    public void setNativeAd(NativeAd ad) { }
}
