// Stand-in for the ad SDK's VAST ad: the parsed VAST parts on top of a full-screen ad.
package com.applovin.impl.vast;

import com.applovin.impl.sdk.SdkContext;

import org.json.JSONObject;

import java.util.HashSet;
import java.util.Set;

public class VastAd extends com.applovin.impl.c.a {
    private VastVideoConfig videoConfig;
    private VastResponse response;
    private final VastVerification.Data verificationData = new VastVerification.Data();
    private float skipOffset = -1;

    public VastAd(JSONObject adObject, JSONObject fullResponse, SdkContext sdk) {
        super(adObject, fullResponse, sdk);
    }

    public VastVideoConfig getVastVideoConfig() { return videoConfig; }
    public VastResponse getVastResponse() { return response; }
    public VastVerification.Data getVerificationData() { return verificationData; }
    public float getSkipOffset() { return skipOffset; }
    public String getOpenMeasurementContentUrl() { return adObject.optString("om_content_url", null); }
    public String getOpenMeasurementCustomReferenceData() { return adObject.optString("om_custom_reference_data", null); }

    public VastAd setVastVideoConfig(VastVideoConfig c) { videoConfig = c; return this; }
    public VastAd setVastResponse(VastResponse r) { response = r; return this; }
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
    /** The view trackers for the view group; no event has trackers of its own. */
    @Override public Set<k_2> a(com.applovin.impl.c.a.c_2 group, String event) {
        Set<k_2> out = new HashSet<>();
        if (group == com.applovin.impl.c.a.c_2.a) out.addAll(viewTrackers);
        return out;
    }
    @Override public Set<k_2> a(com.applovin.impl.c.a.c_2 group, l_2 kind) { return new HashSet<>(); }
    @Override public synchronized com.applovin.impl.c.o_2 aU() {
        if (companionView == null && bc()) companionView = new com.applovin.impl.c.o_2(videoConfig.getCompanions().get(0));
        return companionView;
    }
    @Override public android.net.Uri ba() { String u = adObject.optString("html_resource_url", null); return u == null ? null : android.net.Uri.parse(u); }
    @Override public String aZ() { return htmlResource != null ? htmlResource : adObject.optString("html_resource", null); }
    @Override public void a(String html) { super.a(html); htmlResource = html; }
    public Preloader getPreloader() { return preloader; }

    /** Warms up what the player needs before the ad is cached (nothing to warm up here). */
    public static class Preloader {
        public void preload() { }
    }

    /** Builds a VAST ad from what the assembly step collected. */
    public static class Builder {
        private SdkContext sdk;
        private JSONObject json, extraJson;
        private VastVideoConfig videoConfig;
        private VastResponse response;
        private final Set<VastTracker> events = new HashSet<>();

        public Builder setSdk(SdkContext s) { sdk = s; return this; }
        public Builder setJson(JSONObject j) { json = j; return this; }
        public Builder setExtraJson(JSONObject j) { extraJson = j; return this; }
        /** The ad model, creation time, text, value, metadata, ad list and trackers are taken but not kept. */
        public Builder setAdModel(com.applovin.impl.sdk.ad.b_2 m) { return this; }
        public Builder setCreationTime(long t) { return this; }
        public Builder setText(String t) { return this; }
        public Builder setValue(String v) { return this; }
        public Builder setMetadata(VastMetadata m) { return this; }
        public Builder setVideoConfig(VastVideoConfig c) { videoConfig = c; return this; }
        public Builder setResponse(VastResponse r) { response = r; return this; }
        public Builder setAdList(VastAdList l) { return this; }
        public Builder setTrackers(Set<VastTracker> t) { return this; }
        public Builder setEvents(Set<VastTracker> t) { if (t != null) events.addAll(t); return this; }

        public VastAd build() {
            VastAd ad = new VastAd(json, extraJson, sdk);
            ad.setVastVideoConfig(videoConfig).setVastResponse(response);
            ad.viewTrackers.addAll(events);
            return ad;
        }
    }
}
