// Stand-in for the ad SDK's activity-lifecycle hub under its short name; the one class is ActivityLifecycleManager.
package com.applovin.impl.sdk;

import android.content.Context;

public class a_2 extends ActivityLifecycleManager {
    public a_2(Context context) { super(context); }
}
