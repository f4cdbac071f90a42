// Stand-in for the ad SDK's Bundle helpers.
package com.applovin.impl.sdk.utils;

import android.os.Bundle;

public class BundleUtils {
    /** The nested bundle under key, else the fallback. */
    public static Bundle getBundle(String key, Bundle fallback, Bundle source) {
        if (source == null) return fallback;
        Bundle b = source.getBundle(key);
        return b != null ? b : fallback;
    }

    public static void put(String key, Object value, Bundle bundle) {
        if (bundle == null || key == null) return;
        if (value instanceof Boolean) bundle.putBoolean(key, (Boolean) value);
        else if (value instanceof Integer) bundle.putInt(key, (Integer) value);
        else if (value instanceof Long) bundle.putLong(key, (Long) value);
        else if (value instanceof Double) bundle.putDouble(key, (Double) value);
        else if (value instanceof Bundle) bundle.putBundle(key, (Bundle) value);
        else if (value != null) bundle.putString(key, String.valueOf(value));
    }
}
