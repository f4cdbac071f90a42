// Stand-in for the SDK's common facts handed to a playable page: platform, app, SDK version, user and device.
package com.bytedance.sdk.openadsdk.common;

import android.content.Context;

public final class CommonInfo {
    public static volatile String platform = "";
    public static volatile String appId;
    public static volatile String userId;

    public static String getPlatform() { return platform; }

    public static String getAppId(Context context) { return appId; }

    public static String getSdkVersion() { return com.bytedance.sdk.openadsdk.core.GlobalConfig.getInstance().getVersionName(); }

    public static String getAppName() {
        Context c = com.bytedance.sdk.openadsdk.core.AppContextHolder.getContext();
        return c == null ? null : String.valueOf(c.getApplicationInfo().loadLabel(c.getPackageManager()));
    }

    public static String getUserId() { return userId; }

    public static String getDeviceId() {
        Context c = com.bytedance.sdk.openadsdk.core.AppContextHolder.getContext();
        return c == null ? null : android.provider.Settings.Secure.getString(c.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
    }
}
