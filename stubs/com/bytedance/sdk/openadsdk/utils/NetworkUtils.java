// Stand-in for the SDK's network helper: the active network's type (ConnectivityManager's code), -1 when none, as the component utilities give it.
package com.bytedance.sdk.openadsdk.utils;

import android.content.Context;

public final class NetworkUtils {
    private NetworkUtils() { }

    public static int getNetworkType(Context context) {
        return com.bytedance.sdk.component.utils.DeviceUtils.getNetworkType(context);
    }
}
