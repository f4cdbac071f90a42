// Stand-in for the ad SDK's descriptive-side mediated-ad loader (returned by getAdLoader()): no network adapters are bundled, so a load only finishes.
package com.applovin.impl.mediation;

import android.app.Activity;

import com.applovin.impl.mediation.ads.MediationParameters;

public class AdLoader {
    public void load(MediationParameters params, Activity activity) { }

    public void loadWithCallback(MediationParameters params, Activity activity, Runnable done) {
        if (done != null) done.run();
    }
}
