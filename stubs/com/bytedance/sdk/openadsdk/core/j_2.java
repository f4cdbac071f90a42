// Stand-in for the ad SDK's tracking-id lookup (obfuscated name): the device id the third-party trackers get.
package com.bytedance.sdk.openadsdk.core;

import android.content.Context;

public final class j_2 {
    private j_2() { }

    public static String a(Context context) { return DeviceIdHelper.getDeviceId(context); }
}
