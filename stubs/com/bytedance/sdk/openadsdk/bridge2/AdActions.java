/* Stand-in for the playable's ad actions: sensors go to the platform SensorManager; link, download and install requests of the ad service are only recorded (no ad service here). */
package com.bytedance.sdk.openadsdk.bridge2;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class AdActions {
    public final List<String> requested = new ArrayList<>();

    public boolean isAvailable() { return true; }

    /** The platform the playable runs on, and what it asks of the ad (overridden by the playable's controller). */
    public PlatformType getPlatformType() { return PlatformType.OTHER; }

    public void onPlayableAction() { }

    public void report(JSONObject event) { record("report", event); }

    public void registerSensor(Context ctx, SensorEventListener listener, int type, int delay) {
        SensorManager sm = (SensorManager) ctx.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sm.getDefaultSensor(type);
        if (sensor != null) sm.registerListener(listener, sensor, delay);
    }

    private void record(String what, JSONObject args) { requested.add(what + (args == null ? "" : " " + args)); }

    public void openLink(JSONObject args) { record("openLink", args); }
    public void openDeepLink(JSONObject args) { record("openDeepLink", args); }
    public void installApp(JSONObject args) { record("installApp", args); }
    public void uninstallApp(JSONObject args) { record("uninstallApp", args); }
    public void startDownload(JSONObject args) { record("startDownload", args); }
    public void pauseDownload(JSONObject args) { record("pauseDownload", args); }
    public void cancelDownload() { record("cancelDownload", null); }
}
