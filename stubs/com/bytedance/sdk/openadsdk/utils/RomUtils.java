// Stand-in for the SDK's ROM helper: the vendor UI from the build's manufacturer and display strings.
package com.bytedance.sdk.openadsdk.utils;

import android.os.Build;

public final class RomUtils {
    private RomUtils() { }

    public static boolean isMiui() { return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER); }

    public static boolean isFlyme() { return Build.DISPLAY != null && Build.DISPLAY.toLowerCase().contains("flyme"); }

    public static String getUiVersion() { return Build.DISPLAY; }

    public static boolean isEmui(String ui) { return "huawei".equalsIgnoreCase(Build.MANUFACTURER) || (ui != null && ui.toLowerCase().contains("emui")); }
}
