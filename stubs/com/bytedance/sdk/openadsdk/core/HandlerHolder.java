/* Stand-in for the ad SDK's main-thread handler holder. */
package com.bytedance.sdk.openadsdk.core;

import android.os.Handler;
import android.os.Looper;

public class HandlerHolder {
    private static volatile Handler main;

    public static Handler getMainHandler() {
        if (main == null) main = new Handler(Looper.getMainLooper());
        return main;
    }
}
