// Stand-in for the OM SDK entry point (Pangle namespace): activation state.
package com.iab.omid.library.bytedance2;

import android.content.Context;

public final class Omid {
    private static boolean active;

    public static boolean isActive() { return active; }

    public static void activate(Context context) { active = context != null; }
}
