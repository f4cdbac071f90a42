// Stand-in for the ad SDK's grab-bag helper: device, app and network facts for reports.
package com.bytedance.sdk.openadsdk.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.webkit.WebSettings;

import com.bytedance.sdk.component.utils.Logger;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.GlobalConfig;

public final class ActionUtils {
    private ActionUtils() { }

    /** The network class the SDK was told (0: the host sets none). */
    public static int getNetworkClass() { return 0; }

    /** The slot id ("rit") an ad's reports name. */
    /** The report name of a slot type (the SDK's names are hidden strings; here the type number). */
    public static String getSlotTypeName(int slotType) { return String.valueOf(slotType); }

    /** The report tag of an ad: its slot type's name. */
    public static String getAdTag(com.bytedance.sdk.openadsdk.core.model.AdModel ad) { return ad == null ? null : getSlotTypeName(ad.getAdSlotType()); }

    public static String getRit(com.bytedance.sdk.openadsdk.core.model.AdModel ad) { return ad == null ? null : ad.getSlotId(); }

    public static String getOsVersion() { return Build.VERSION.RELEASE; }

    public static String getSdkVersion() { return GlobalConfig.getInstance().getVersionName(); }

    private static PackageInfo packageInfo() {
        Context c = AppContextHolder.getContext();
        if (c == null) return null;
        try {
            return c.getPackageManager().getPackageInfo(c.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getVersionName() {
        PackageInfo p = packageInfo();
        return p == null ? null : p.versionName;
    }

    public static String getAppVersion() { return getVersionName(); }

    public static String getPackageName() {
        Context c = AppContextHolder.getContext();
        return c == null ? null : c.getPackageName();
    }

    /** The active network's type name (WIFI, MOBILE, ...), or null when offline. */
    public static String getNetworkType(Context context) {
        if (context == null) return null;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info == null || !info.isConnected() ? null : info.getTypeName();
    }

    public static String getUserAgent() {
        Context c = AppContextHolder.getContext();
        try {
            return c == null ? System.getProperty("http.agent") : WebSettings.getDefaultUserAgent(c);
        } catch (Throwable t) {
            return System.getProperty("http.agent");
        }
    }

    public static String normalize(String s) { return s == null ? "" : s.trim(); }

    public static void logError(Object... message) { Logger.e(message); }

    /** The event tag an ad's reports are filed under. */
    public static String getEventTag(com.bytedance.sdk.openadsdk.core.model.AdModel ad) {
        return ad == null ? null : ad.getEventTag();
    }

    /** Client facts for tracking URLs: OS, version and model. */
    public static String getClientInfo() {
        return "android/" + Build.VERSION.RELEASE + "/" + Build.MODEL;
    }

    /** Appends "&name=value" (value URL-encoded) to a URL being built. */
    public static void appendParam(StringBuilder sb, String name, String value) {
        if (sb == null || name == null || value == null) return;
        sb.append(sb.indexOf("?") < 0 ? '?' : '&').append(name).append('=');
        try {
            sb.append(java.net.URLEncoder.encode(value, "UTF-8"));
        } catch (java.io.UnsupportedEncodingException e) {
            sb.append(value);
        }
    }

    public static String getTag(com.bytedance.sdk.openadsdk.core.model.AdModel ad) { return getEventTag(ad); }

    /** The launch scene's name: its number, none for no scene. */
    public static String getSceneName(int scene) { return scene > 0 ? String.valueOf(scene) : null; }

    /** Network codes of NetworkUtils.getNetworkType. */
    public static boolean isWifi(int type) { return type == com.bytedance.sdk.component.utils.NetworkUtils.WIFI; }
    public static boolean is4G(int type) { return type == com.bytedance.sdk.component.utils.NetworkUtils.MOBILE_4G; }
    public static boolean is3G(int type) { return type == com.bytedance.sdk.component.utils.NetworkUtils.MOBILE_3G; }

    public static String getSlotCode(int slotType) { return getSlotTypeName(slotType); }

    public static String toStatString(int slotType) { return getSlotTypeName(slotType); }

    public static boolean isAppInstalled(Context context, String packageName) {
        return ac.b(context, packageName);
    }
}
