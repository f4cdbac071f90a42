// Stand-in for the ad SDK's VAST ad verification: vendor, script resources, parameters, its trackers.
package com.applovin.impl.vast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class VastVerification {
    /** The verifications of one ad. */
    public static class Data {
        private final List<VastVerification> verifications = new ArrayList<>();
        public List<VastVerification> getVerifications() { return verifications; }
    }

    private final String vendorKey, parameters;
    private final List<VastMediaFile> javaScriptResources = new ArrayList<>();
    private final Set<VastTracker> trackingEvents = new HashSet<>();

    public VastVerification(String vendorKey, String parameters) {
        this.vendorKey = vendorKey;
        this.parameters = parameters;
    }

    public String getVendorKey() { return vendorKey; }
    public String getVerificationParameters() { return parameters; }
    public List<VastMediaFile> getJavaScriptResources() { return javaScriptResources; }
    public Set<VastTracker> getTrackingEvents() { return trackingEvents; }
}
