// Stand-in for the ad SDK's Gecko app-info helper: package, version and process names.
package com.bykv.vk.openvk.preload.geckox.utils;

import android.app.Application;
import android.content.Context;

public final class AppInfoUtils {
    public static String cachedName;

    public static String getAppId(Context context) {
        return context.getPackageName();
    }

    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return null;
        }
    }

    public static String nameFromProcess() {
        return Application.getProcessName();
    }

    public static String nameFromPackage() {
        try {
            return (String) Class.forName("android.app.ActivityThread").getMethod("currentPackageName").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }

    public static String nameFromContext(Context context) {
        return context.getPackageName();
    }
}
