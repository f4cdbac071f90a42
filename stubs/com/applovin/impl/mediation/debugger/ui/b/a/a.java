// Stand-in for the ad SDK's debugger network row (short name): a network and its state.
package com.applovin.impl.mediation.debugger.ui.b.a;

import com.applovin.impl.mediation.debugger.ui.adapter.c_2;

public class a extends c_2 {
    private final com.applovin.impl.mediation.debugger.b.c.b_2 network;

    public a(com.applovin.impl.mediation.debugger.b.c.b_2 network) {
        super(ListItemType.DETAIL, network.m(), network.a().name(), network.m(), null);
        this.network = network;
    }

    public com.applovin.impl.mediation.debugger.b.c.b_2 f() { return network; }
}
