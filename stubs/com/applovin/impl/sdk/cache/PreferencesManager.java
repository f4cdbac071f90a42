// Stand-in for the ad SDK's preference store under its descriptive name; the one store is c.e (final, so this forwards to it).
package com.applovin.impl.sdk.cache;

import android.content.Context;

import com.applovin.impl.sdk.c.d;
import com.applovin.impl.sdk.c.e;

public final class PreferencesManager {
    private PreferencesManager() {}

    public static <T> T get(d<T> key, T defaultValue, Context context) { return e.b(key, defaultValue, context); }

    public static <T> T getValueOrDefault(String key, T defaultValue, Class clazz, android.content.SharedPreferences prefs, boolean logErrors) {
        return e.a(key, defaultValue, clazz, prefs, logErrors);
    }

    public static <T> void put(d<T> key, T value, Context context) { e.a(key, value, context); }
}
