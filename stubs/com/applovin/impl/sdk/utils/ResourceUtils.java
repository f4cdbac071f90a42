// Stand-in for the ad SDK's resource helpers.
package com.applovin.impl.sdk.utils;

import android.content.Context;

public class ResourceUtils {
    public static int getColor(int resId, Context context) {
        return context.getResources().getColor(resId, context.getTheme());
    }
}
