/*
 * Reports device identity taken from android.os.Build: the manufacturer and model joined by a
 * decoded separator, the SDK level as text, and a fixed platform string. getDeviceInfo puts all
 * three into one JSON object through JsonUtils2.putValue, which logs a failed put instead of
 * throwing.
 */
package com.iab.omid.library.applovin.utils;

import android.os.Build;

import org.json.JSONObject;

import overlay.StringDecoder;

public final class DeviceInfo {

    public static String getSdkVersion() {
        // SDK_INT is rendered as decimal text; for example, 30 becomes "30".
        return Integer.toString(Build.VERSION.SDK_INT);
    }

    public static JSONObject getDeviceInfo() {
        JSONObject deviceInfoJson = new JSONObject();
        String deviceName = getDeviceName();
        JsonUtils2.putValue(deviceInfoJson, StringDecoder.decode(""), deviceName);
        String deviceOSVersion = getSdkVersion();
        JsonUtils2.putValue(deviceInfoJson, StringDecoder.decode(""), deviceOSVersion);
        String platform = getPlatform();
        JsonUtils2.putValue(deviceInfoJson, StringDecoder.decode(""), platform);
        return deviceInfoJson;
    }

    public static String getDeviceName() {
        return Build.MANUFACTURER + StringDecoder.decode("") + Build.MODEL;
    }

    public static String getPlatform() {
        return StringDecoder.decode("");
    }
}
