/* Stand-in for the security SDK's display readers (com.welvarix.ssdk.StyleProps). */
package com.welvarix.ssdk;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Reads display metrics: pixel width*height, or density as text.
 */
public final class StyleProps {
    public static String read(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    public static String readSecondary(Context context) {
        return String.valueOf(context.getResources().getDisplayMetrics().density);
    }
}
