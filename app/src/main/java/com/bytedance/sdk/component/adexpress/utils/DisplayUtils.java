/*
 * Converts between dp and pixel units, reads screen width and height and the current language, and
 * packs float ARGB channels into one int. Each dp/px method that takes a Context falls back to the
 * context held by AdDataManager's config when given null, then gets its scale from getDensity.
 * getDensity returns the display-metrics density of that context.
 */
package com.bytedance.sdk.component.adexpress.utils;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.bytedance.sdk.component.adexpress.config.AdDataManager;

import overlay.StringDecoder;

import java.lang.reflect.Method;
import java.util.Locale;

public class DisplayUtils {

    private static boolean useReflectionDensity;

    public static float dpToPx(Context context, float dpValue) {
        final float scale = getDensity(context == null ?
                AdDataManager.getInstance().getConfig().getContext() : context);
        // The result stays a float; the +0.5f lets a caller's int cast round to nearest, e.g. 10dp
        // at density 2.75 gives 28.0, and 1dp gives 2.75+0.5=3.25, cast to 3.
        return dpValue * scale + 0.5f;
    }

    public static int pxToDp(Context context, float pxValue) {
        float scale = getDensity(context == null ?
                AdDataManager.getInstance().getConfig().getContext() : context);
        // A zero or negative density would divide by zero or flip the sign, so it is treated as 1.
        scale = scale <= 0.0f ? 1.0f : scale;
        // Rounds to nearest, e.g. 100px at density 3 gives 33.33+0.5=33.83, truncated to 33dp.
        return (int) (pxValue / scale + 0.5f);
    }

    public static float dpToPxFloat(Context context, float dpValue) {
        final float scale = getDensity(context == null ?
                AdDataManager.getInstance().getConfig().getContext() : context);
        // No rounding bias here, for callers that keep fractional pixels.
        return dpValue * scale;
    }

    private static float getDensity(Context context) {
        try {
            if (useReflectionDensity) {
                Class<?> localClass =
                        context.getClassLoader().loadClass(StringDecoder.decode(""));

                Method densityMethod =
                        localClass.getDeclaredMethod(StringDecoder.decode(""));
                densityMethod.setAccessible(true);

                return ((Integer) densityMethod.invoke(localClass)).intValue() / 160.0f;
            }
        } catch (Exception e) {
        }
        // Normal path, also reached when the flagged branch throws, since the catch is empty.
        return context.getResources().getDisplayMetrics().density;
    }

    public static int getScreenWidth(Context context) {
        // Reads widthPixels from resource display metrics, whereas getScreenHeight reads the
        // display's metrics, so the two can come from different sources.
        return (context == null ?
                AdDataManager.getInstance().getConfig().getContext() : context)
                .getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) (context == null ?
                AdDataManager.getInstance().getConfig().getContext() : context)
                .getSystemService(StringDecoder.decode(""));
        Display display = wm.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        // Display.getRealMetrics exists from API 17 and reports the full display size including
        // system decoration areas; older versions fall back to getMetrics.
        if (Build.VERSION.SDK_INT >= 17) {
            display.getRealMetrics(outMetrics);
        } else {
            display.getMetrics(outMetrics);
        }
        return outMetrics.heightPixels;
    }

    public static String getLanguage2(Context context) {
        String language = "";
        try {
            Locale locale = Locale.getDefault();
            // From API 24 the first locale of the configuration's LocaleList replaces the JVM
            // default, so per-context locale settings win.
            if (Build.VERSION.SDK_INT >= 24) {
                locale = context.getResources().getConfiguration().getLocales().get(0);
            }
            language = locale.getLanguage();
        } catch (Throwable ignored) {

        }
        // Any failure, e.g. a null context on API 24+, leaves the empty-string default.
        return language;
    }

    public static int argbToColor(float a, float r, float g, float b) {
        // Each channel is expected in 0..1 and is scaled to 0..255 with rounding, e.g.
        // 0.5*255+0.5=128; no clamping is done.
        int alpha = (int) (a * 255.0f + 0.5f);
        int red = (int) (r * 255.0f + 0.5f);
        int green = (int) (g * 255.0f + 0.5f);
        int blue = (int) (b * 255.0f + 0.5f);

        // Packs as AARRGGBB, e.g. (1, 1, 0, 0) gives 0xFFFF0000.
        return alpha << 24 | red << 16 | green << 8 | blue;
    }

}
