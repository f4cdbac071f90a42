// Stand-in for the ad SDK's mediated-ad parameters (descriptive name): MediationParameters with the ad's format, identifier and adapter.
package com.applovin.impl.mediation.ads;

import com.applovin.impl.mediation.AdapterInfo;
import com.applovin.impl.sdk.SdkContext;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.mediation.MaxAdFormat;

import org.json.JSONObject;

import java.util.Map;

public class MediatedAd extends MediationParameters {
    private final int adType;
    private final AdapterInfo adapterInfo;

    public MediatedAd(int adType, Map<String, Object> customParameters, JSONObject serverParameters,
                      JSONObject localExtraParameters, AdapterInfo adapterInfo, SdkContext sdk) {
        super(customParameters, localExtraParameters, serverParameters, sdk);
        this.adType = adType;
        this.adapterInfo = adapterInfo;
    }

    public int getAdType() { return adType; }
    public AdapterInfo getAdapterInfo() { return adapterInfo; }
    public MaxAdFormat getFormat() { return MaxAdFormat.formatFromString(JsonUtils.getString(getServerParameters(), "ad_format", null)); }
    public String getIdentifier() { return JsonUtils.getString(getServerParameters(), "ad_unit_id", ""); }
}
