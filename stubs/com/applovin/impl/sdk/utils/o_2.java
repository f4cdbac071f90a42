// Stand-in for the ad SDK's listener helpers (short name): ad events delivered on the main thread, listener faults kept away from the SDK.
package com.applovin.impl.sdk.utils;

import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.sdk.AppLovinSdkUtils;

public class o_2 {
    public static void a(final MaxAdListener listener, final MaxAd ad) {
        if (listener == null) return;
        AppLovinSdkUtils.runOnUiThread(() -> {
            try { listener.onAdLoaded(ad); } catch (Throwable th) { Log.e("ListenerUtils", "onAdLoaded failed", th); }
        });
    }

    public static void a(final MaxAdListener listener, final String adUnitId, final MaxError error) {
        if (listener == null) return;
        AppLovinSdkUtils.runOnUiThread(() -> {
            try { listener.onAdLoadFailed(adUnitId, error); } catch (Throwable th) { Log.e("ListenerUtils", "onAdLoadFailed failed", th); }
        });
    }

    /** Tells the click listener about a click, on the main thread. */
    public static void a(final com.applovin.sdk.AppLovinAdClickListener listener, final com.applovin.sdk.AppLovinAd ad) {
        if (listener != null) AppLovinSdkUtils.runOnUiThread(() -> listener.adClicked(ad));
    }
}
