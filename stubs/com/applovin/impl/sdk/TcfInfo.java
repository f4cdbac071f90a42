// Stand-in for the ad SDK's TCF consent data (returned by ab()): the IAB TCF v2 string from the default preferences.
package com.applovin.impl.sdk;

import android.content.Context;
import android.preference.PreferenceManager;

public class TcfInfo {
    private final Context context;

    public TcfInfo(Context context) { this.context = context; }

    /** The TC string, or null. */
    public String a() {
        return context == null ? null : PreferenceManager.getDefaultSharedPreferences(context).getString("IABTCF_TCString", null);
    }
}
