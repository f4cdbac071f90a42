// Stand-in for the ad SDK's public debugger ad-unit waterfalls screen.
package com.applovin.mediation;

import android.app.Activity;

import com.applovin.impl.mediation.debugger.b.a.AdUnit;
import com.applovin.impl.sdk.SdkContext;

public class MaxDebuggerAdUnitWaterfallsListActivity extends Activity {
    private AdUnit adUnit;

    public void initialize(AdUnit adUnit, SdkContext sdk) {
        this.adUnit = adUnit;
        setTitle(adUnit.getName());
    }

    public AdUnit getAdUnit() { return adUnit; }
}
