// Stand-in for the ad SDK's app facts: the app's label.
package com.applovin.impl.sdk;

import android.content.Context;

public class AppInfo {
    public String getName() {
        Context c = SdkContext.getAppContext();
        if (c == null) return null;
        CharSequence l = c.getApplicationInfo().loadLabel(c.getPackageManager());
        return l != null ? l.toString() : null;
    }
    @Override public String toString() { return String.valueOf(getName()); }
}
