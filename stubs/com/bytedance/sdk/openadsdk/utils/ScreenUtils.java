// Stand-in for the ad SDK's screen helper: display sizes and dp conversion.
package com.bytedance.sdk.openadsdk.utils;

import android.content.Context;
import android.content.res.Resources;

public final class ScreenUtils {
    private ScreenUtils() { }

    public static float getDensity(Context context) {
        return context == null ? 0f : context.getResources().getDisplayMetrics().density;
    }

    public static int pxToDp(Context context, float px) {
        float d = getDensity(context);
        return d <= 0 ? (int) px : (int) (px / d + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context == null ? 0 : context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context == null ? 0 : context.getResources().getDisplayMetrics().heightPixels;
    }

    /** The system status bar's height in pixels, 0 when the platform does not say. */
    public static int getStatusBarHeight() {
        Resources r = Resources.getSystem();
        int id = r.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? r.getDimensionPixelSize(id) : 0;
    }
}
