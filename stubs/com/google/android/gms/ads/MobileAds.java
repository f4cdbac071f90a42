/* Stand-in for Google Mobile Ads (not served; ads are not rebuilt): SDK start-up; it reports itself initialised on the main thread. */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    /** Whether loads fill (false: every load reports no fill; tests may set it). */
    public static boolean fill;

    /** Reports a load on the main thread: onLoaded when fill is set, else onFailed with "no fill". */
    public static void report(Runnable onLoaded, java.util.function.Consumer<LoadAdError> onFailed) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fill) onLoaded.run(); else onFailed.accept(new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill"));
        });
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // Nothing starts; the SDK's completion is posted to the main thread at once, with an empty
        // status.
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(new InitializationStatus()));
    }
}
