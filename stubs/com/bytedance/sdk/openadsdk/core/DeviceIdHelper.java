// Stand-in for the ad SDK's device id helper: the platform's Android id.
package com.bytedance.sdk.openadsdk.core;

import android.content.Context;
import android.provider.Settings;

public final class DeviceIdHelper {
    public static String getDeviceId(Context context) {
        if (context == null) {
            return null;
        }
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** No advertising id service runs here. */
    public static String getOaid(Context context) {
        return null;
    }

    public static String getAid(Context context) {
        return getDeviceId(context);
    }
}
