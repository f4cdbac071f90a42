// Stand-in for the ad SDK's waterfall summary: the loaded ad (if any), the waterfall's name and each network's result.
package com.applovin.impl.mediation;

import com.applovin.mediation.MaxNetworkResponseInfo;

import java.util.ArrayList;
import java.util.List;

public class MaxAdWaterfallInfoImpl {
    private final com.applovin.impl.mediation.a.a loadedAd;
    private final String name;
    private final List<MaxNetworkResponseInfo> responses;

    public MaxAdWaterfallInfoImpl(com.applovin.impl.mediation.a.a loadedAd, long latencyMillis, List<MaxNetworkResponseInfo> responses) {
        this(loadedAd, null, null, latencyMillis, responses);
    }

    /**
     * Test name and latency are dropped in this stub; the SDK's MaxAdWaterfallInfo returns them
     * through getTestName and getLatencyMillis.
     */
    public MaxAdWaterfallInfoImpl(com.applovin.impl.mediation.a.a loadedAd, String name, String testName, long latencyMillis, List<MaxNetworkResponseInfo> responses) {
        this.loadedAd = loadedAd; this.name = name;
        this.responses = new ArrayList<>(responses);
    }

    public com.applovin.impl.mediation.a.a getLoadedAd() { return loadedAd; }
    public String getName() { return name; }
    public List<MaxNetworkResponseInfo> getNetworkResponses() { return responses; }
}
