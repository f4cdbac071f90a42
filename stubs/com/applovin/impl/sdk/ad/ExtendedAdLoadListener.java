// Stand-in for the ad SDK's ad-load callback with the full error (descriptive name).
package com.applovin.impl.sdk.ad;

import com.applovin.impl.sdk.AppLovinError;
import com.applovin.sdk.AppLovinAdLoadListener;

public interface ExtendedAdLoadListener extends AppLovinAdLoadListener {
    void failedToReceiveAdV2(AppLovinError error);
}
