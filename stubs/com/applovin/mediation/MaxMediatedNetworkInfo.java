// Stand-in for the MAX public API's mediated-network info: the network's name.
package com.applovin.mediation;

public interface MaxMediatedNetworkInfo {
    String getName();
}
