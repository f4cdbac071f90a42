// Stand-in for the OM SDK view helpers (Pangle namespace).
package com.iab.omid.library.bytedance2.utils;

import android.view.View;

public class h_2 {
    public static boolean e(View view) {
        return view != null && view.getVisibility() == View.VISIBLE && view.getAlpha() > 0f;
    }

    public static float c(View view) { return view == null ? 0f : view.getZ(); }
}
