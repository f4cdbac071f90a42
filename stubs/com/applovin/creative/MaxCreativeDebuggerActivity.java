// Stand-in for the ad SDK's public creative-debugger screen: lists the ad history it is given.
package com.applovin.creative;

import android.app.Activity;

import com.applovin.impl.a.a.b.a.b_2;
import com.applovin.impl.sdk.ActivityLifecycleManager;

public class MaxCreativeDebuggerActivity extends Activity {
    private b_2 model;

    public void a(b_2 model, ActivityLifecycleManager lifecycle) { this.model = model; }

    public b_2 getModel() { return model; }
}
