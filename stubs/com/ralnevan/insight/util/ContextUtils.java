/* Stand-in for the crash-report SDK's context helpers (com.ralnevan.insight.util.ContextUtils): battery state and app version. */
package com.ralnevan.insight.util;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.BatteryManager;

import org.json.JSONObject;

public final class ContextUtils {
    public static JSONObject getBatteryInfo(Context context) {
        JSONObject json = new JSONObject();
        try {
            Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            if (battery != null) {
                json.put("battery_level", battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1));
                json.put("battery_plugged", battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0));
            }
        } catch (Exception ignored) {
        }
        return json;
    }

    public static JSONObject resolve(Context context) {
        JSONObject json = new JSONObject();
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            json.put("version_name", pi.versionName);
            json.put("version_code", pi.versionCode);
        } catch (Exception ignored) {
        }
        return json;
    }
}
