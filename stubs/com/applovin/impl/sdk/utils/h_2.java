// Stand-in for the ad SDK's device helpers (short name): display size and platform-level checks.
package com.applovin.impl.sdk.utils;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;

public class h_2 {
    public static Point b(Context context) {
        DisplayMetrics m = context.getResources().getDisplayMetrics();
        return new Point(m.widthPixels, m.heightPixels);
    }

    /** Android 6.0 or later. */
    public static boolean d() { return Build.VERSION.SDK_INT >= 23; }

    /** Android 9 or later. */
    public static boolean g() { return Build.VERSION.SDK_INT >= 28; }
}
