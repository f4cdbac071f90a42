/* Stand-in for the SDK's thread helper: posts to the main thread. */
package com.bytedance.sdk.openadsdk.utils;

import android.os.Handler;
import android.os.Looper;

public final class ThreadUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void post(Runnable r) { MAIN.post(r); }
}
