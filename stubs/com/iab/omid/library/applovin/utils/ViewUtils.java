// Stand-in for the OM SDK view helpers (AppLovin namespace).
package com.iab.omid.library.applovin.utils;

import android.view.View;

public final class ViewUtils {
    public static boolean isVisible(View view) {
        return view != null && view.getVisibility() == View.VISIBLE && view.getAlpha() > 0f;
    }

    public static float getZIndex(View view) { return view == null ? 0f : view.getZ(); }
}
