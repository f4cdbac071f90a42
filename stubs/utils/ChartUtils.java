/* Stand-in for the chart library's Utils: dp to pixels with the system display density. */
package utils;

import android.content.res.Resources;

public final class ChartUtils {
    public static float dpToPx(float dp) {
        // The chart library's Utils returns dp unconverted until Utils.init runs.
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
