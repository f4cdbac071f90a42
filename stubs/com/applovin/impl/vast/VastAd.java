// Stand-in for the ad SDK's VAST ad: the parsed VAST parts on top of a full-screen ad.
package com.applovin.impl.vast;

import com.applovin.impl.sdk.SdkContext;
import com.applovin.impl.sdk.ad.e;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class VastAd extends e {
    private VastVideoConfig videoConfig;
    private VastResponse response;
    private VastMetadata metadata;
    private VastAdList adList;
    private final VastVerification.Data verificationData = new VastVerification.Data();
    private final Set<VastTracker> trackers = new HashSet<>();
    private final Map<String, Set<VastTracker>> events = new HashMap<>();
    private float skipOffset = -1;

    public VastAd(JSONObject adObject, JSONObject fullResponse, SdkContext sdk) {
        super(adObject, fullResponse, sdk);
    }

    public VastVideoConfig getVastVideoConfig() { return videoConfig; }
    public VastResponse getVastResponse() { return response; }
    public VastMetadata getMetadata() { return metadata; }
    public VastAdList getAdList() { return adList; }
    public VastVerification.Data getVerificationData() { return verificationData; }
    public Set<VastTracker> getTrackers() { return trackers; }
    public Map<String, Set<VastTracker>> getEvents() { return events; }
    public float getSkipOffset() { return skipOffset; }
    public String getOpenMeasurementContentUrl() { return adObject.optString("om_content_url", null); }
    public String getOpenMeasurementCustomReferenceData() { return adObject.optString("om_custom_reference_data", null); }

    public VastAd setVastVideoConfig(VastVideoConfig c) { videoConfig = c; return this; }
    public VastAd setVastResponse(VastResponse r) { response = r; return this; }
    public VastAd setMetadata(VastMetadata m) { metadata = m; return this; }
    public VastAd setAdList(VastAdList l) { adList = l; return this; }
    public VastAd setSkipOffset(float s) { skipOffset = s; return this; }
}
