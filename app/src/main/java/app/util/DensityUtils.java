/*
 * Both conversions multiply by the system density; dpToPx then rounds the result to an int.
 */
package app.util;

import android.content.res.Resources;

/** Screen width and dp conversions from the device's own display metrics (not the app's scaled ones). */
public final class DensityUtils {
    private DensityUtils() {
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static float dpToPxFloat(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public static int dpToPx(float dp) {
        // Adding 0.5 before the cast rounds positive values to the nearest pixel: 10 dp at density
        // 2.75 is 27.5, which becomes 28.
        return (int) (dpToPxFloat(dp) + 0.5f);
    }
}
