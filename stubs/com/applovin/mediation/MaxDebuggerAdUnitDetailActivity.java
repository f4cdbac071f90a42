// Stand-in for the ad SDK's public debugger ad-unit detail screen.
package com.applovin.mediation;

import android.app.Activity;

import com.applovin.impl.mediation.debugger.b.a.AdUnit;
import com.applovin.impl.sdk.SdkContext;

public class MaxDebuggerAdUnitDetailActivity extends Activity {
    private AdUnit adUnit;

    public void initialize(AdUnit adUnit, Object waterfall, Object testModeNetwork, SdkContext sdk) {
        this.adUnit = adUnit;
        setTitle(adUnit.getName());
    }

    public AdUnit getAdUnit() { return adUnit; }
}
