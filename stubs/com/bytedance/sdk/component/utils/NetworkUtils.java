/* Stand-in for the SDK's process and network helpers, read from the platform. */
package com.bytedance.sdk.component.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtils {
    public static String getCurrentProcessName(Context context) {
        String name = Application.getProcessName();
        if (name != null) return name;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            int pid = android.os.Process.myPid();
            for (ActivityManager.RunningAppProcessInfo p : am.getRunningAppProcesses()) if (p.pid == pid) return p.processName;
        }
        return null;
    }

    public static boolean isMainProcess(Context context) {
        String name = getCurrentProcessName(context);
        return name == null || name.equals(context.getPackageName());
    }

    public static boolean isAvailable(Context context) { return isNetworkAvailable(context); }

    public static boolean isNetworkAvailable(Context context) {
        if (context == null) return false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** An http(s) URL with a host. */
    public static boolean isValidUrl(String url) {
        if (url == null) return false;
        android.net.Uri u = android.net.Uri.parse(url);
        return ("http".equals(u.getScheme()) || "https".equals(u.getScheme())) && u.getHost() != null;
    }

    public static final int NONE = 0, MOBILE_2G = 2, MOBILE_3G = 3, WIFI = 4, MOBILE_4G = 5;

    /** The active network as one of the codes above. */
    @SuppressWarnings("deprecation")
    public static int getNetworkType(Context context) {
        if (context == null) return NONE;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm == null ? null : cm.getActiveNetworkInfo();
        if (ni == null || !ni.isConnected()) return NONE;
        if (ni.getType() == ConnectivityManager.TYPE_WIFI) return WIFI;
        switch (ni.getSubtype()) {
            case android.telephony.TelephonyManager.NETWORK_TYPE_LTE: return MOBILE_4G;
            case android.telephony.TelephonyManager.NETWORK_TYPE_GPRS:
            case android.telephony.TelephonyManager.NETWORK_TYPE_EDGE: return MOBILE_2G;
            default: return MOBILE_3G;
        }
    }
}
