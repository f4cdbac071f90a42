/*
 * Works out the usable window size in dp, ordered to match the requested orientation.
 * getWindowSize measures the decor view and, when it is not usefully sized, falls back to the
 * screen size minus the status bar from getFallbackSize. Either way, the larger and smaller values
 * are then arranged as width and height by orientation.
 */
package com.bytedance.sdk.openadsdk.core.nativeexpress.layout;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Pair;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;

import com.bytedance.sdk.component.utils.Logger;
import com.bytedance.sdk.openadsdk.utils.ScreenUtils;

import overlay.StringDecoder;

public class WindowSizeHelper {

    /**
     * 获取窗口尺寸
     *
     * @return Pair<Float width, Float height>
     */
    @NonNull
    public static Pair<Float, Float> getWindowSize(Window window, int orientation) {
        float[] size = new float[2];
        View decorView = window.getDecorView();
        // Left and top padding are each subtracted twice, standing in for the right and bottom
        // padding.
        size[0] = decorView.getWidth() - decorView.getPaddingLeft() * 2;
        size[1] = decorView.getHeight() - decorView.getPaddingTop() * 2;
        size[0] = ScreenUtils.pxToDp(window.getContext(), size[0]);
        size[1] = ScreenUtils.pxToDp(window.getContext(), size[1]);
        // A side under 10 dp, such as a decor view not yet laid out, counts as unusable.
        if (size[0] < 10 || size[1] < 10) {
            Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
            int statusBarHeight = ScreenUtils.pxToDp(window.getContext(), ScreenUtils.getStatusBarHeight());
            size = getFallbackSize(window.getContext(), statusBarHeight, orientation);
        }
        float maxValue = Math.max(size[0], size[1]);
        float minValue = Math.min(size[0], size[1]);
        // Orientation 1, the value of Configuration.ORIENTATION_PORTRAIT, puts the smaller side
        // first. Any other value puts the larger side first.
        if (orientation == 1) {
            size[0] = minValue;
            size[1] = maxValue;
        } else {
            size[0] = maxValue;
            size[1] = minValue;
        }
        return new Pair<>(size[0], size[1]);
    }

    /**
     * 获取屏幕高度
     */
    public static float getScreenHeight(Context context) {
        return ScreenUtils.pxToDp(context, ScreenUtils.getScreenHeight(context));
    }


    private static float[] getFallbackSize(Context context, int statusBarHeight, int orientation) {
        float screenWidth = getScreenWidth(context);
        float screenHeight = getScreenHeight(context);

        boolean isPortrait = orientation == Configuration.ORIENTATION_PORTRAIT;
        boolean isScreenPortrait = screenWidth > screenHeight;

        // In all four combinations the status bar ends up subtracted from the longer side. For
        // example, portrait on a 400×800 screen swaps to 800×400 and reduces 800 to 776 with a 24
        // dp bar.
        if (isPortrait != isScreenPortrait) {
            // swap width and height without a temporary
            float temp = screenWidth + screenHeight;
            screenHeight = temp - screenHeight;
            screenWidth = temp - screenHeight;
        }

        if (isPortrait) {
            screenWidth -= statusBarHeight;
        } else {
            screenHeight -= statusBarHeight;
        }

        // Height comes first here, but getWindowSize reorders the values by size, so the order
        // does not affect its result.
        return new float[] { screenHeight, screenWidth };
    }

    public static float getScreenWidth(Context context) {
        return ScreenUtils.pxToDp(context, ScreenUtils.getScreenWidth(context));
    }
}
