// Stand-in for the ad SDK's main-thread handler holder.
package com.bytedance.sdk.component.utils;

import android.os.Handler;
import android.os.Looper;

public final class ThreadHelper {
    private static volatile Handler main;

    private ThreadHelper() { }

    public static Handler getMainHandler() {
        if (main == null) main = new Handler(Looper.getMainLooper());
        return main;
    }
}
