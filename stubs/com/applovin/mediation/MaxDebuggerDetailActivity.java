// Stand-in for the ad SDK's public debugger network screen.
package com.applovin.mediation;

import android.app.Activity;

import com.applovin.impl.mediation.debugger.b.c.b_2;

public class MaxDebuggerDetailActivity extends Activity {
    private b_2 network;

    public void initialize(b_2 network) {
        this.network = network;
        setTitle(network.m());
    }

    public b_2 getNetwork() { return network; }
}
