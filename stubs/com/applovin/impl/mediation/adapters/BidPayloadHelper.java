// Stand-in for the ad SDK's mediation-info endpoints (descriptive name): the debugger data URL and its fallback, from the server settings.
package com.applovin.impl.mediation.adapters;

import com.applovin.impl.sdk.SdkContext;
import com.applovin.impl.sdk.cache.SettingKeys;

public class BidPayloadHelper {
    public static String getSecondaryBidSignal(SdkContext sdk) { return sdk.getSetting(SettingKeys.textSettingOne); }
    public static String getPrimaryBidToken(SdkContext sdk) { return sdk.getSetting(SettingKeys.textSettingTwo); }
}
