// Stand-in for the ad SDK's one-shot timer (short name): runs code after a delay unless cancelled.
package com.applovin.impl.sdk.utils;

import android.os.Handler;
import android.os.Looper;

import com.applovin.impl.sdk.SdkContext;

public class t_2 {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable body;

    private t_2(Runnable body) { this.body = body; }

    public static t_2 a(long delayMs, SdkContext sdk, Runnable body) {
        t_2 t = new t_2(body);
        t.handler.postDelayed(body, delayMs);
        return t;
    }

    /** Cancels the timer. */
    public void d() { handler.removeCallbacks(body); }
}
