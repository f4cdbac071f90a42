// Stand-in for the ad SDK's per-network waterfall result: what one network did in the waterfall.
package com.applovin.impl.mediation;

import android.os.Bundle;

import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxMediatedNetworkInfo;
import com.applovin.mediation.MaxNetworkResponseInfo;

public class MaxNetworkResponseInfoImpl implements MaxNetworkResponseInfo {
    private final AdLoadState state;
    private final MaxMediatedNetworkInfo network;
    private final MaxError error;

    /**
     * Credentials, bidding flag and latency are dropped in this stub; the SDK's
     * MaxNetworkResponseInfo returns all three.
     */
    public MaxNetworkResponseInfoImpl(AdLoadState state, MaxMediatedNetworkInfo network, Bundle credentials, boolean bidding, long latencyMillis, MaxError error) {
        this.state = state; this.network = network; this.error = error;
    }

    @Override public AdLoadState getAdLoadState() { return state; }
    @Override public MaxMediatedNetworkInfo getMediatedNetwork() { return network; }
    @Override public MaxError getError() { return error; }
}
