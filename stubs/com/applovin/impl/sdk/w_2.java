// Stand-in for the ad SDK's thread check (short name): a network request must not start on the main thread.
package com.applovin.impl.sdk;

import android.os.Looper;
import android.util.Log;

public class w_2 {
    public static void a() {
        if (Looper.myLooper() == Looper.getMainLooper()) Log.w("AppLovinSdk", "Network request started on the main thread");
    }
}
