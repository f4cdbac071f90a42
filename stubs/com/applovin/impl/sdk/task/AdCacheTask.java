// Stand-in name: the ad SDK's HTML-ad caching task under its descriptive name; the one such task is the in-tree e.g, this adds the descriptive switches.
package com.applovin.impl.sdk.task;

import com.applovin.impl.sdk.SdkContext;
import com.applovin.impl.sdk.ad.AdBase;
import com.applovin.sdk.AppLovinAdLoadListener;

public class AdCacheTask extends com.applovin.impl.sdk.e.g {
    private boolean cacheEnabled = true;

    public AdCacheTask(AdBase ad, SdkContext sdk, AppLovinAdLoadListener listener) {
        super(ad, (com.applovin.impl.sdk.o_2) sdk, listener);
    }

    public void setCacheEnabled(boolean on) { cacheEnabled = on; }
    public void setForceRefresh(boolean on) { b(on); }

    @Override
    public void run() {
        if (cacheEnabled) super.run();
        else k();
    }
}
