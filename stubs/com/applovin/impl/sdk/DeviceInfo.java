// Stand-in for the ad SDK's device-info service: a short device description and the device facts as JSON.
package com.applovin.impl.sdk;

import android.os.Build;

import org.json.JSONObject;

public class DeviceInfo {
    public static String getInfo() { return Build.MANUFACTURER + " " + Build.MODEL + " (" + Build.VERSION.SDK_INT + ")"; }

    public JSONObject toJson() { return new JSONObject(new DataCollector().getDeviceData()); }
}
