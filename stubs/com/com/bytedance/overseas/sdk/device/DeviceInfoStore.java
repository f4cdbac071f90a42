// Stand-in for the ad SDK's device-info store: the platform's build facts as JSON.
package com.com.bytedance.overseas.sdk.device;

import android.os.Build;

import org.json.JSONObject;

public final class DeviceInfoStore {
    private static final DeviceInfoStore INSTANCE = new DeviceInfoStore();

    public static DeviceInfoStore getInstance() { return INSTANCE; }

    public JSONObject getInfo() {
        JSONObject json = new JSONObject();
        try {
            json.put("brand", Build.BRAND);
            json.put("model", Build.MODEL);
            json.put("sdk_int", Build.VERSION.SDK_INT);
        } catch (Exception ignored) {
        }
        return json;
    }
}
