// Stand-in for the ad SDK's display listener that also hears display failures (short name).
package com.applovin.impl.sdk.ad;

import com.applovin.sdk.AppLovinAdDisplayListener;

public interface h_2 extends AppLovinAdDisplayListener {
    void onAdDisplayFailed(String reason);
}
