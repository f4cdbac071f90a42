// Stand-in for the ad SDK's public debugger live-network test screen.
package com.applovin.mediation;

import android.app.Activity;

import com.applovin.impl.mediation.debugger.b.c.b_2;
import com.applovin.impl.sdk.o_2;

import java.util.ArrayList;
import java.util.List;

public class MaxDebuggerTestLiveNetworkActivity extends Activity {
    private final List<b_2> networks = new ArrayList<>();

    public void initialize(List<b_2> installed, List<b_2> withErrors, o_2 sdk) {
        networks.clear();
        networks.addAll(installed);
        for (b_2 n : withErrors) if (!networks.contains(n)) networks.add(n);
    }

    public List<b_2> getNetworks() { return networks; }
}
