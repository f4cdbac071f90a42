/* Stand-in for the crash-report SDK's device-id store (com.ralnevan.insight.runtime.SettingsStore), kept in shared preferences. */
package com.ralnevan.insight.runtime;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralnevan.insight.AppContext;

public final class SettingsStore {
    private static final SettingsStore INSTANCE = new SettingsStore();

    public static SettingsStore getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences("insight_device", Context.MODE_PRIVATE);
    }

    public String getValue(String key) {
        return prefs().getString(key == null ? "device_id" : key, null);
    }

    public void setValue(String value) {
        prefs().edit().putString("device_id", value).apply();
    }
}
