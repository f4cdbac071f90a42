/* Stand-in for the SDK client's connectivity check: the platform ConnectivityManager. */
package com.bytedance.sdk.component.client.log;

import android.content.Context;

import com.bytedance.sdk.component.utils.NetworkUtils;

public final class NetworkChecker {
    public static boolean isAvailable(Context context) { return NetworkUtils.isNetworkAvailable(context); }
}
