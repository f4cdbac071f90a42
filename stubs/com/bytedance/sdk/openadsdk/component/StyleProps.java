// Stand-in for the ad SDK's page-cache settings: the page-cache folder name kept in the app's preferences.
package com.bytedance.sdk.openadsdk.component;

import android.content.Context;
import android.content.SharedPreferences;

public final class StyleProps {
    private static volatile StyleProps instance;
    private final SharedPreferences prefs;

    private StyleProps(Context context) {
        prefs = context.getSharedPreferences(StyleProps.class.getName(), Context.MODE_PRIVATE);
    }

    public static StyleProps getInstance(Context context) {
        if (instance == null) {
            synchronized (StyleProps.class) {
                if (instance == null) {
                    instance = new StyleProps(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public String getDirName() {
        return prefs.getString("dir", null);
    }

    public void clear() {
        prefs.edit().clear().apply();
    }
}
