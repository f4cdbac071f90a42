/*
 * Ad request whose parameters come from an AdJsonBuilder instead of from its AdSpec. The base
 * request gets an AdSpec made from a fixed decoded string. getAdParams sends the builder's primary
 * and secondary values, and the request reports the AD_SPEC type.
 */
package com.applovin.impl.sdk.task;

import com.applovin.impl.sdk.SdkContext;
import com.applovin.impl.sdk.ad.AdJsonBuilder;
import com.applovin.impl.sdk.ad.AdSpec;
import com.applovin.impl.sdk.ad.AdType;
import com.applovin.sdk.AppLovinAdLoadListener;

import overlay.StringDecoder;

import java.util.HashMap;
import java.util.Map;

public class AdSpecRequest extends AdLoadRequest {
    private final AdJsonBuilder adSpec2;

    public AdSpecRequest(final AdJsonBuilder adSpec, final AppLovinAdLoadListener listener, final SdkContext sdkContext) {

        super(AdSpec.of(StringDecoder.decode("")), listener, StringDecoder.decode(""), sdkContext);
        // Kept apart from the inherited spec because the AdSpec passed to super is built from a
        // constant, not from this builder.
        adSpec2 = adSpec;
    }

    @Override
    public Map<String, String> getAdParams() {
        // Sized for the two builder values put below.
        Map<String, String> params = new HashMap<>(2);
        params.put(StringDecoder.decode(""), adSpec2.getPrimary());
        params.put(StringDecoder.decode(""), adSpec2.getSecondary());
        return params;
    }

    @Override
    public AdType getAdType() { return AdType.AD_SPEC; }
}
