// Stand-in for the OM SDK device-category lookup (AppLovin namespace).
package com.iab.omid.library.applovin.utils;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;

import com.iab.omid.library.applovin.adsession.DeviceCategory;

public final class DeviceCategoryProvider {
    private static DeviceCategory category = DeviceCategory.MOBILE;

    public static void initialize(Context context) {
        UiModeManager m = context == null ? null : (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        category = m != null && m.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION
                ? DeviceCategory.CTV : DeviceCategory.MOBILE;
    }

    public static DeviceCategory getDeviceCategory() { return category; }
}
