// Stand-in for the ad SDK's public utilities: main-thread posting, dp/px, string checks, sizes.
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public final class AppLovinSdkUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static final class Size {
        private final int width, height;
        public Size(int width, int height) { this.width = width; this.height = height; }
        public int getWidth() { return width; }
        public int getHeight() { return height; }
        @Override public String toString() { return width + "x" + height; }
    }

    public static boolean isValidString(String s) { return !TextUtils.isEmpty(s); }

    public static void runOnUiThread(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) r.run(); else MAIN.post(r);
    }

    public static void runOnUiThread(boolean always, Runnable r) {
        if (always) MAIN.post(r); else runOnUiThread(r);
    }

    public static void runOnUiThreadDelayed(Runnable r, long delayMs) { MAIN.postDelayed(r, delayMs); }

    public static int dpToPx(Context context, int dp) {
        return (int) Math.ceil(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int pxToDp(Context context, int px) {
        return (int) Math.ceil(px / context.getResources().getDisplayMetrics().density);
    }
}
