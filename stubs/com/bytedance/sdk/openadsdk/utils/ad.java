// Stand-in for the SDK's view helpers (obfuscated names): visibility, alpha, screen size.
package com.bytedance.sdk.openadsdk.utils;

import android.content.Context;
import android.view.View;

public final class ad {
    public static void a(View view, int visibility) { if (view != null) view.setVisibility(visibility); }

    public static void a(View view, float alpha) { if (view != null) view.setAlpha(alpha); }

    public static int c(Context context) { return context.getResources().getDisplayMetrics().widthPixels; }

    public static int d(Context context) { return context.getResources().getDisplayMetrics().heightPixels; }
}
