// Stand-in for the ad SDK's VAST ad: the parsed VAST parts on top of a full-screen ad.
package com.applovin.impl.vast;

import com.applovin.impl.sdk.SdkContext;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class VastAd extends com.applovin.impl.c.a {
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

    // ---- short names (c.a)
    private com.applovin.impl.c.o_2 companionView;
    private String htmlResource;
    private final Set<VastTracker> viewTrackers = new HashSet<>();
    private final Preloader preloader = new Preloader();
    @Override public boolean bb() { return response != null && response.getCreative() != null; }
    @Override public com.applovin.impl.c.d aV() { return response == null ? null : new com.applovin.impl.c.d(response); }
    @Override public boolean bc() { return videoConfig != null && videoConfig.getCompanions() != null && !videoConfig.getCompanions().isEmpty(); }
    @Override public n_2 aT() { return videoConfig; }
    @Override public Set<k_2> a(com.applovin.impl.c.a.c_2 group, String event) {
        Set<k_2> out = new HashSet<>();
        if (group == com.applovin.impl.c.a.c_2.a) out.addAll(viewTrackers);
        else if (events.get(event) != null) out.addAll(events.get(event));
        return out;
    }
    @Override public Set<k_2> a(com.applovin.impl.c.a.c_2 group, l_2 kind) {
        Set<k_2> out = new HashSet<>();
        for (Set<VastTracker> set : events.values()) for (VastTracker t : set) if (t.shouldFire(Long.MAX_VALUE, 100)) out.add(t);
        return out;
    }
    @Override public synchronized com.applovin.impl.c.o_2 aU() {
        if (companionView == null && bc()) companionView = new com.applovin.impl.c.o_2(videoConfig.getCompanions().get(0));
        return companionView;
    }
    @Override public android.net.Uri ba() { String u = adObject.optString("html_resource_url", null); return u == null ? null : android.net.Uri.parse(u); }
    @Override public String aZ() { return htmlResource != null ? htmlResource : adObject.optString("html_resource", null); }
    @Override public void a(String html) { super.a(html); htmlResource = html; }
    public Set<VastTracker> getViewTrackers() { return viewTrackers; }
    public Preloader getPreloader() { return preloader; }

    /** Warms up what the player needs before the ad is cached. */
    public static class Preloader {
        private volatile boolean preloaded;
        public void preload() { preloaded = true; }
        public boolean isPreloaded() { return preloaded; }
    }

    /** Builds a VAST ad from what the assembly step collected. */
    public static class Builder {
        private SdkContext sdk;
        private JSONObject json, extraJson;
        private com.applovin.impl.sdk.ad.b_2 adModel;
        private long creationTime;
        private String text, value;
        private VastMetadata metadata;
        private VastVideoConfig videoConfig;
        private VastResponse response;
        private VastAdList adList;
        private final Set<VastTracker> trackers = new HashSet<>(), events = new HashSet<>();

        public Builder setSdk(SdkContext s) { sdk = s; return this; }
        public Builder setJson(JSONObject j) { json = j; return this; }
        public Builder setExtraJson(JSONObject j) { extraJson = j; return this; }
        public Builder setAdModel(com.applovin.impl.sdk.ad.b_2 m) { adModel = m; return this; }
        public Builder setCreationTime(long t) { creationTime = t; return this; }
        public Builder setText(String t) { text = t; return this; }
        public Builder setValue(String v) { value = v; return this; }
        public Builder setMetadata(VastMetadata m) { metadata = m; return this; }
        public Builder setVideoConfig(VastVideoConfig c) { videoConfig = c; return this; }
        public Builder setResponse(VastResponse r) { response = r; return this; }
        public Builder setAdList(VastAdList l) { adList = l; return this; }
        public Builder setTrackers(Set<VastTracker> t) { if (t != null) trackers.addAll(t); return this; }
        public Builder setEvents(Set<VastTracker> t) { if (t != null) events.addAll(t); return this; }

        public VastAd build() {
            VastAd ad = new VastAd(json, extraJson, sdk);
            ad.setVastVideoConfig(videoConfig).setVastResponse(response).setMetadata(metadata).setAdList(adList);
            ad.getTrackers().addAll(trackers);
            ad.viewTrackers.addAll(events);
            return ad;
        }
    }
}
