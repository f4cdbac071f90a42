// Stand-in for the OM SDK device-category lookup (Pangle namespace).
package com.iab.omid.library.bytedance2.utils;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;

import com.iab.omid.library.bytedance2.adsession.DeviceCategory;

/**
 * Holds MOBILE until a(Context) sees television UI mode, then CTV.
 */
public class a {
    private static DeviceCategory category = DeviceCategory.MOBILE;

    public static void a(Context context) {
        UiModeManager m = context == null ? null : (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        category = m != null && m.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION
                ? DeviceCategory.CTV : DeviceCategory.MOBILE;
    }

    public static DeviceCategory a() { return category; }
}
