/*
 * Supplies the Config values a component needs. These are fixed app identity values, the device id
 * from DeviceIdHelper, a choice between server URL sets, and preference storage. Preferences are
 * read and written through MultiProcessPrefs under the single name in prefsName, so all callers
 * share one store whatever Context they pass in.
 */
package com.bytedance.sdk.openadsdk.support;

import android.content.Context;
import android.location.Address;
import android.text.TextUtils;

import com.bytedance.sdk.component.cache2.Config;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.DeviceIdHelper;
import com.bytedance.sdk.openadsdk.multipro.prefs.MultiProcessPrefs;
import com.bytedance.sdk.openadsdk.utils.ActionUtils;
import overlay.StringDecoder;

import java.util.Map;

public class DeviceInfoProvider implements Config {
    public static String prefsName = StringDecoder.decode("");

    private final Context appContext;
    public DeviceInfoProvider(Context appContext) {
        this.appContext = appContext;
    }

    @Override
    public int getAppId() {
        // Integer.parseInt throws NumberFormatException if the decoded text is not a plain
        // integer, and this method does not catch it.
        return Integer.parseInt(StringDecoder.decode(""));
    }

    @Override
    public int getVersionCode() {
        return 5601;
    }

    @Override
    public String getAppName() {
        return StringDecoder.decode("");
    }

    @Override
    public String getChannel() {
        return StringDecoder.decode("");
    }

    @Override
    public String getDeviceId() {
        return DeviceIdHelper.getDeviceId(appContext);
    }

    @Override
    public Address getAddress(Context context) {
        // No address is ever supplied; callers always get null.
        return null;
    }

    @Override
    public String[] getServerUrls() {
        // This default set is returned in two cases: when a country code is set but matches
        // neither value checked below, or when no code is set and the network class is neither 1
        // nor 2.
        String[] logServerUrls = new String[] {
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")
        };

        // the configured country code decides first; without one, the network class does
        String country = AppContextHolder.getGlobalConfig().getCountryCode();
        if (!TextUtils.isEmpty(country)) {
            // A non-empty country code that matches neither value falls through to the default
            // list without checking the network class.
            if (StringDecoder.decode("").equals(country) || StringDecoder.decode("").equals(country)) {
                return new String[]{
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode("")
                };
            }
        } else {
            // The network class is checked only when no country code is configured; 1 and 2 select
            // the other URL set.
            int type = ActionUtils.getNetworkClass();
            if (type == 2 || type == 1) {
                return new String[]{
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode("")
                };
            }
        }

        return logServerUrls;
    }

    @Override
    public String getPreference(Context context, String key, String defValue) {
        return MultiProcessPrefs.getString(prefsName, key, defValue);
    }

    @Override
    public void savePreferences(Context context, Map<String, ?> preferences) {
        // A null map is ignored. Values of any other type, such as Double or a set, are skipped
        // without notice. If a put throws, the loop stops there, and entries already written stay
        // stored.
        if (preferences != null) {
            try {
                for (Map.Entry<String, ?> entry : preferences.entrySet()) {
                    Object v = entry.getValue();
                    if (v instanceof Integer) {
                        MultiProcessPrefs.putInt(prefsName, entry.getKey(), (Integer) v);
                    } else if (v instanceof Long) {
                        MultiProcessPrefs.putLong(prefsName, entry.getKey(), (Long) v);
                    } else if (v instanceof Float) {
                        MultiProcessPrefs.putFloat(prefsName, entry.getKey(), (Float) v);
                    } else if (v instanceof Boolean) {
                        MultiProcessPrefs.putBoolean(prefsName, entry.getKey(), (Boolean) v);
                    } else if (v instanceof String) {
                        MultiProcessPrefs.putString(prefsName, entry.getKey(), (String) v);
                    }
                }
            } catch (Throwable ignored) {
            }
        }
    }
}
