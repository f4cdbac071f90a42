// Stand-in for the ad SDK's screen helper: display sizes and dp conversion.
package com.bytedance.sdk.openadsdk.utils;

import android.content.Context;
import android.content.res.Resources;

public final class ScreenUtils {
    private ScreenUtils() { }

    public static int getDensityDpi(Context context) {
        return context == null ? 0 : context.getResources().getDisplayMetrics().densityDpi;
    }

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

    /** The screen's width and height in pixels. */
    public static int[] getScreenSize(Context context) {
        return new int[]{getScreenWidth(context), getScreenHeight(context)};
    }

    /** The system status bar's height in pixels, 0 when the platform does not say. */
    public static int getStatusBarHeight() {
        Resources r = Resources.getSystem();
        int id = r.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? r.getDimensionPixelSize(id) : 0;
    }

    /** Draws the view into a bitmap; null when it has no size. */
    public static android.graphics.Bitmap captureView(android.view.View view) {
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) return null;
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(view.getWidth(), view.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        view.draw(new android.graphics.Canvas(b));
        return b;
    }

    /** Screenshots go to the SDK's upload service, which is not rebuilt: recorded as an ad event. */
    public static void uploadScreenshot(com.bytedance.sdk.openadsdk.core.model.AdModel ad, String pageType, String tag,
            android.graphics.Bitmap bitmap, String url, long videoDuration) {
        com.bytedance.sdk.openadsdk.report.AdEventReporter.reportWithExtra(ad, pageType, tag, null);
    }

    public static float getScreenScale(Context context) { return getDensity(context); }

    public static int getScreenOrientation(Context context) {
        return context == null ? 0 : context.getResources().getConfiguration().orientation;
    }

    public static float getScreenDensity(Context context) { return getDensityDpi(context); }

    /** On-screen position of the view; zeros for none. */
    /** Shown, attached and not fully transparent. */
    public static boolean isVisible(android.view.View view) {
        return view != null && view.getVisibility() == android.view.View.VISIBLE && view.isShown() && view.getAlpha() > 0f;
    }

    public static float getDpX(Context context) { return getScreenScale(context); }
    public static float getDpY(Context context) { return getScreenDensity(context); }
    public static int[] getLocation(android.view.View view) { return getViewLocation(view); }
    public static int[] getSize(android.view.View view) { return getViewSize(view); }

    public static int[] getViewLocation(android.view.View view) {
        int[] xy = new int[2];
        if (view != null) view.getLocationOnScreen(xy);
        return xy;
    }

    public static int[] getViewSize(android.view.View view) {
        return view == null ? new int[2] : new int[]{view.getWidth(), view.getHeight()};
    }
}
