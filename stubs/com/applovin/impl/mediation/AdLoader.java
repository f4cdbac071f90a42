// Stand-in for the ad SDK's descriptive-side mediated-ad loader (returned by getAdLoader()): no network adapters are bundled, so a load only records the entry and finishes.
package com.applovin.impl.mediation;

import android.app.Activity;

import com.applovin.impl.mediation.ads.MediationParameters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AdLoader {
    private final List<MediationParameters> loads = Collections.synchronizedList(new ArrayList<>());

    public void load(MediationParameters params, Activity activity) { loads.add(params); }

    public void loadWithCallback(MediationParameters params, Activity activity, Runnable done) {
        loads.add(params);
        if (done != null) done.run();
    }

    public List<MediationParameters> getLoads() { return new ArrayList<>(loads); }
}
