// Stand-in for the ad SDK's mediation-debugger screen base (short name).
package com.applovin.impl.mediation.debugger.ui;

import android.app.Activity;

import com.applovin.impl.sdk.o_2;

public abstract class a_2 extends Activity {
    public abstract o_2 getSdk();
}
