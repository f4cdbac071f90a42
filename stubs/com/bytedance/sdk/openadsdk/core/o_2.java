// Stand-in for the ad SDK's context and settings holder (obfuscated name).
package com.bytedance.sdk.openadsdk.core;

import android.content.Context;

public final class o_2 {
    private static final o_2 INSTANCE = new o_2();

    public static Context a() { return AppContextHolder.getContext(); }

    public static void a(Context context) { AppContextHolder.setContext(context); }

    public static o_2 d() { return INSTANCE; }

    /** The touch slop of the app's context. */
    public static int b() { return android.view.ViewConfiguration.get(a()).getScaledTouchSlop(); }

    /** Whether ad-stat reports are switched off by the settings (they never are here). */
    public boolean W() { return false; }

    /** The settings value kept for a key (none here: settings come from the server). */
    public String l(String key) { return null; }
}
