// Stand-in for the ad SDK's request-parameter helpers: the device state code, endpoint URLs from settings, the common query and the request-body sections.
package com.applovin.impl.sdk.utils;

import java.util.*;

import org.json.JSONObject;

import com.applovin.impl.sdk.cache.SettingKey;

import android.content.Context;
import android.os.PowerManager;

import com.applovin.impl.sdk.SdkContext;

public class PostbackParamsUtils {
    /** 1 when the screen is on and interactive, 0 otherwise. */
    public static int getDeviceState(SdkContext sdk) {
        Context c = SdkContext.getAppContext();
        PowerManager pm = c != null ? (PowerManager) c.getSystemService(Context.POWER_SERVICE) : null;
        return pm != null && pm.isInteractive() ? 1 : 0;
    }

    private static String join(String base, String path) {
        if (base == null || base.isEmpty()) return path == null ? "" : path;
        if (path == null || path.isEmpty()) return base;
        return base.endsWith("/") || path.startsWith("/") ? base + path : base + "/" + path;
    }
    public static String buildUrl(String base, String path, SdkContext sdk) { return join(base, path); }
    public static String buildUrl(String path, SdkContext sdk) { return join(sdk.get(SettingKey.POSTBACK_PRIMARY_URL), path); }
    public static String buildBackupUrl(String path, SdkContext sdk) { return join(sdk.get(SettingKey.POSTBACK_FALLBACK_URL), path); }
    public static String getPrimaryAdUrl(SdkContext sdk) { return sdk.get(SettingKey.AD_PRIMARY_URL); }
    public static String getBackupAdUrl(SdkContext sdk) { return sdk.get(SettingKey.AD_BACKUP_URL); }
    public static String getSettingsUrl(SdkContext sdk) { return sdk.get(SettingKey.stringSetting22); }
    public static String getSettingsBackupUrl(SdkContext sdk) { return sdk.get(SettingKey.stringSetting23); }
    /** The query every request carries: the SDK key and the app's package. */
    public static Map<String, String> getRequestParameters(SdkContext sdk) {
        Map<String, String> m = new HashMap<>();
        m.put("sdk_key", sdk.getSdkKey());
        Context c = SdkContext.getAppContext();
        if (c != null) m.put("package_name", c.getPackageName());
        return m;
    }
    /** A failed request's code (nothing is kept). */
    public static void handleErrorCode(int code, SdkContext sdk) { }
    public static void applyPrivacy(JSONObject o, SdkContext sdk) {
        JsonUtils.putString(o, "consent", String.valueOf(sdk.getConsentManager().getConsentState().getValue()));
    }
    public static void applyDevice(JSONObject o, SdkContext sdk) { JsonUtils.putJSONObject(o, "device", new JSONObject(sdk.getDataCollector().getDeviceData())); }
    public static void applyIdentifiers(JSONObject o, SdkContext sdk) {
        JsonUtils.putString(o, "installation_id", sdk.getInstallationId());
        if (sdk.getUserIdentifier() != null) JsonUtils.putString(o, "user_id", sdk.getUserIdentifier());
    }
    public static void applyMetrics(JSONObject o, SdkContext sdk) { JsonUtils.putJSONObject(o, "stats", sdk.getStatsManager().toJson()); }
    /** A reward/postback response's settings section is applied to the settings. */
    public static void applyResultSettings(JSONObject o, SdkContext sdk) { if (o != null) sdk.getSettingsManager().updateFromJson(o); }
    public static void applyResponseSettings(JSONObject o, SdkContext sdk) { if (o != null) sdk.getSettingsManager().updateFromJson(o); }
    public static void applyResponseOverrides(JSONObject o, SdkContext sdk) { if (o != null) sdk.getSettingsManager().updateFromJson(o); }
}
