// Stand-in for the ad SDK's public debugger TCF screen: the TC string.
package com.applovin.mediation;

import android.app.Activity;

import com.applovin.impl.sdk.o_2;

public class MaxDebuggerTcfInfoListActivity extends Activity {
    private String tcString;

    public void initialize(o_2 sdk) {
        tcString = sdk.ab().a();
        setTitle("TCF");
    }

    public String getTcString() { return tcString; }
}
