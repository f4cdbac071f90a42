// Stand-in for the ad SDK's Gecko device id helper: the platform's Android id.
package com.bykv.vk.openvk.preload.geckox.utils;

import android.content.Context;
import android.provider.Settings;

public final class DeviceUtils2 {
    public static String getDeviceId(Context context) {
        try {
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            return null;
        }
    }
}
