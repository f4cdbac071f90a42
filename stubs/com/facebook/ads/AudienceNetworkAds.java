/* Stand-in for Facebook Audience Network (not served; ads are not rebuilt): SDK start; fill says whether loads fill (false: every load reports no fill; tests may set it). */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AudienceNetworkAds {
    public static boolean fill;
    /**
     * Does nothing here, while the library starts the Audience Network SDK.
     */
    public static void initialize(Context context) { }

    /** Reports a load to its listener on the main thread: loaded when fill is set, else no fill. */
    static void report(Ad ad, AdListener listener) {
        if (listener == null) return;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fill) listener.onAdLoaded(ad); else listener.onError(ad, AdError.NO_FILL);
        });
    }
}
