// Stand-in for the ad SDK's device/app data collector (returned under both getDataCollector() and getDataProvider()): device and app facts for requests.
package com.applovin.impl.sdk;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class DataCollector {
    private final Map<String, Object> appData = new HashMap<>();

    public Map<String, Object> getDeviceData() { return getDeviceData(false); }

    public Map<String, Object> getDeviceData(boolean refresh) {
        Map<String, Object> m = new HashMap<>();
        m.put("brand", Build.MANUFACTURER);
        m.put("model", Build.MODEL);
        m.put("os", Build.VERSION.RELEASE);
        m.put("api_level", Build.VERSION.SDK_INT);
        m.put("locale", Locale.getDefault().toString());
        Context c = SdkContext.getAppContext();
        if (c != null) {
            DisplayMetrics d = c.getResources().getDisplayMetrics();
            m.put("screen_width", d.widthPixels);
            m.put("screen_height", d.heightPixels);
        }
        return m;
    }

    /** The targeting spec label set by the app ("" when none). */
    public String v() { return String.valueOf(appData.containsKey("tspec") ? appData.get("tspec") : ""); }
    public String f() { return v(); }

    /** App data; the app and the SDK put entries here (e.g. consent strings). */
    public Map<String, Object> getAppData() { return appData; }
}
