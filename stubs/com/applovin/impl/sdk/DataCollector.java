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

    // ---- request data (descriptive and short names)
    private final com.applovin.impl.sdk.utils.d.a cacheLoadState = new com.applovin.impl.sdk.utils.d.a();
    private final AdInfoStore adInfo = new AdInfoStore();
    private final Map<String, String> allData = new HashMap<>();
    private volatile boolean initialized;

    public void initialize() { initialized = true; }
    public boolean isInitialized() { return initialized; }
    public Map<String, Object> getRequestData() { Map<String, Object> m = getDeviceData(); m.putAll(appData); return m; }
    public Map<String, Object> getExtraDeviceInfo() { return getDeviceData(true); }
    public Map<String, String> getAllData() { return allData; }
    public AdInfoStore.AdInfo getSourceInfo() { return adInfo.getInfo(); }
    public AdInfoStore.AdInfo getAdInfo() { return adInfo.getInfo(); }
    public com.applovin.impl.sdk.utils.d.a getCacheLoadState() { return cacheLoadState; }
    public com.applovin.impl.sdk.utils.d.a l() { return cacheLoadState; }
    /** The given parameters with the device and app data added. */
    public Map<String, Object> collectParams(Map<String, String> params, boolean includeDevice, boolean includeApp) {
        Map<String, Object> m = new HashMap<>();
        if (params != null) m.putAll(params);
        if (includeDevice) m.putAll(getDeviceData());
        if (includeApp) m.putAll(appData);
        return m;
    }
    public Map<String, Object> a(Map<String, String> params, boolean includeDevice, boolean includeApp) { return collectParams(params, includeDevice, includeApp); }

    // ---- custom body and query for the next ad request: none is set
    public org.json.JSONObject getAndResetCustomPostBody() { return null; }
    public Map<String, String> getAndResetCustomQueryParams() { return new HashMap<>(); }

    // ---- debugger request data
    public static class VersionInfo {
        public String getVersion() { return com.applovin.sdk.AppLovinSdk.VERSION; }
    }
    private final VersionInfo versionInfo = new VersionInfo();
    public VersionInfo getVersionInfo() { return versionInfo; }
    public Map<String, Object> getPrimaryInfo() { return getDeviceData(); }
    public Map<String, Object> getSecondaryInfo() { return appData; }
}
