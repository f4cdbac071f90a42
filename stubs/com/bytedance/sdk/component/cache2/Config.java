/* Stand-in for the integration config the host-failover client is given: app identity, server URLs, prefs. */
package com.bytedance.sdk.component.cache2;

import android.content.Context;
import android.location.Address;

import java.util.Map;

public interface Config {
    int getAppId();

    int getVersionCode();

    String getAppName();

    String getChannel();

    String getDeviceId();

    Address getAddress(Context context);

    String[] getServerUrls();

    String getPreference(Context context, String key, String defValue);

    void savePreferences(Context context, Map<String, ?> preferences);

    /** The id the client keys its state by: the app id. */
    default int getId() { return getAppId(); }
}
