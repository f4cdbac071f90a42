// Stand-in for the in-house native bidder's ad task (short name): in-house native ads are not rebuilt, so the listener hears that no ad is available.
package com.applovin.impl.mediation.b.b;

import com.applovin.impl.sdk.AppLovinError;
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdLoadListener;
import com.applovin.impl.sdk.o_2;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;

import org.json.JSONObject;

public class c_2 extends com.applovin.impl.mediation.b.d {
    private final AppLovinNativeAdLoadListener listener;

    public c_2(JSONObject response, MaxAdapterResponseParameters parameters, MaxAdFormat format, AppLovinNativeAdLoadListener listener, o_2 sdk) {
        super("NativeBidAdTask", response, parameters, format, sdk);
        this.listener = listener;
    }

    @Override public JSONObject a() { return a; }

    @Override public void run() { listener.onNativeAdLoadFailed(AppLovinError.NO_FILL); }
}
