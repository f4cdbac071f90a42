package com.applovin.impl.sdk.task;

import com.applovin.impl.sdk.SdkContext;
import com.applovin.impl.sdk.ad.AdSpec;
import com.applovin.impl.sdk.ad.AdType;
import com.applovin.impl.sdk.utils.CollectionUtils;
import com.applovin.sdk.AppLovinAdLoadListener;

import overlay.StringDecoder;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Ad load request for a list of zone IDs.
 */
public class ZonesAdLoadRequest extends AdLoadRequest {

    private final List<String> zoneIds;

    public ZonesAdLoadRequest(List<String> zones, AppLovinAdLoadListener listener, SdkContext sdkContext) {
        super(AdSpec.of(firstZoneId(zones)), listener, StringDecoder.decode(""), sdkContext);
        this.zoneIds = Collections.unmodifiableList(zones);
    }

    // Returns the first zone ID, rejecting a null or empty list.
    private static String firstZoneId(final List<String> zoneIds) {
        if (zoneIds == null || zoneIds.isEmpty()) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
        return zoneIds.get(0);
    }

    @Override
    public AdType getAdType() { return AdType.ZONES; }

    // Build request params with all zone IDs.
    @Override
    public Map<String, String> getAdParams() {
        final Map<String, String> params = new HashMap<>(1);

        // Join all zone IDs into a single string.
        List<String> zones = this.zoneIds;

        String zonesString = CollectionUtils.implode(zones, zones.size());

        params.put(StringDecoder.decode(""), zonesString);

        return params;
    }
}
