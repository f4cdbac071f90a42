// Stand-in for the OM SDK entry point (AppLovin namespace): activation state and version.
package com.iab.omid.library.applovin;

import android.content.Context;

public final class Omid {
    private static boolean active;

    public static String getVersion() { return "1.4.12"; }

    public static boolean isActive() { return active; }

    public static void activate(Context context) {
        if (context == null) throw new IllegalArgumentException("Application Context cannot be null");
        active = true;
    }
}
