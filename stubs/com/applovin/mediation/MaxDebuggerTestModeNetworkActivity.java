// Stand-in for the ad SDK's public debugger test-mode screen.
package com.applovin.mediation;

import android.app.Activity;

import com.applovin.impl.mediation.debugger.b.c.b_2;
import com.applovin.impl.sdk.o_2;

import java.util.ArrayList;
import java.util.List;

public class MaxDebuggerTestModeNetworkActivity extends Activity {
    private final List<b_2> networks = new ArrayList<>();

    public void initialize(List<b_2> testModeNetworks, o_2 sdk) {
        networks.clear();
        networks.addAll(testModeNetworks);
    }

    public List<b_2> getNetworks() { return networks; }
}
