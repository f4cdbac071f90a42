// Stand-in for the ad SDK's device helpers: whether a package is installed.
package com.applovin.impl.sdk.utils;

import android.content.Context;

public class DisplayUtils {
    public static boolean isAvailable(String packageName, Context context) {
        if (packageName == null || packageName.isEmpty() || context == null) return false;
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
}
