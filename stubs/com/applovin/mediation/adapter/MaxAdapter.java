// Stand-in for the ad SDK's public mediation-adapter interface.
package com.applovin.mediation.adapter;

/**
 * This stub declares only the two version getters, while the public MaxAdapter interface also
 * declares initialize and onDestroy.
 */
public interface MaxAdapter {
    String getAdapterVersion();

    String getSdkVersion();
}
