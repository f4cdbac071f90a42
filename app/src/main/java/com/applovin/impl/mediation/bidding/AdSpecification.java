/*
 * Describes one ad request slot as a set of final fields read through plain getters. Instances
 * come from AdSpecificationBuilder, whose has* flags record which of the seven defaultable fields
 * were set. build fills each unset one through the public default* methods: an empty string, or a
 * new empty JSONArray or ArrayList. sdkVersion and bidToken stay null and timeoutMs and retryCount
 * stay 0 when never set.
 */
package com.applovin.impl.mediation.bidding;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import overlay.StringDecoder;

public class AdSpecification {
    private final String networkName;
    private final String adUnitId;
    private final String placementId;
    private final String adapterVersion;
    @Nullable
    private final String sdkVersion;
    private final int timeoutMs;
    private final int retryCount;
    @Nullable
    private final String bidToken;
    private final JSONArray extras;
    private final List<String> allowedTypes;
    private final List<String> blockedTypes;

    /**
     * Stores the references as given; the lists and JSONArray are not copied, so changes the
     * caller makes later show through the getters.
     */
    public AdSpecification(String networkName, String adUnitId, String placementId, String adapterVersion, @Nullable String sdkVersion, int timeoutMs, int retryCount, @Nullable String bidToken, JSONArray extras, List<String> allowedTypes, List<String> blockedTypes) {
        this.networkName = networkName;
        this.adUnitId = adUnitId;
        this.placementId = placementId;
        this.adapterVersion = adapterVersion;
        this.sdkVersion = sdkVersion;
        this.timeoutMs = timeoutMs;
        this.retryCount = retryCount;
        this.bidToken = bidToken;
        this.extras = extras;
        this.allowedTypes = allowedTypes;
        this.blockedTypes = blockedTypes;
    }

    public static AdSpecificationBuilder builder() {
        return new AdSpecificationBuilder();
    }

    public static String defaultNetworkName() {
        return emptyNetworkName();
    }

    public static String defaultAdUnitId() {
        return emptyAdUnitId();
    }

    public static String defaultPlacementId() {
        return emptyPlacementId();
    }

    public static String defaultAdapterVersion() {
        return emptyAdapterVersion();
    }

    /**
     * Each call returns a new container through its private helper, so specs built without extras
     * or type lists never share one mutable instance.
     */
    public static JSONArray defaultExtras() {
        return newExtras();
    }

    public static List defaultAllowedTypes() {
        return newAllowedTypes();
    }

    public static List defaultBlockedTypes() {
        return newBlockedTypes();
    }

    private static JSONArray newExtras() {
        return new JSONArray();
    }

    private static List<String> newAllowedTypes() {
        return new ArrayList<>();
    }

    private static List<String> newBlockedTypes() {
        return new ArrayList<>();
    }

    public String getNetworkName() {
        return this.networkName;
    }

    public String getAdUnitId() {
        return this.adUnitId;
    }

    public String getPlacementId() {
        return this.placementId;
    }

    public String getAdapterVersion() {
        return this.adapterVersion;
    }

    @Nullable
    public String getSdkVersion() {
        return this.sdkVersion;
    }

    public int getTimeoutMs() {
        return this.timeoutMs;
    }

    public int getRetryCount() {
        return this.retryCount;
    }

    @Nullable
    public String getBidToken() {
        return this.bidToken;
    }

    public JSONArray getExtras() {
        return this.extras;
    }

    public List<String> getAllowedTypes() {
        return this.allowedTypes;
    }

    public List<String> getBlockedTypes() {
        return this.blockedTypes;
    }

    /**
     * Source of the empty-string fallback used for the four defaultable String fields.
     */
    private static String emptyNetworkName() {
        return "";
    }

    private static String emptyAdUnitId() {
        return "";
    }

    private static String emptyPlacementId() {
        return "";
    }

    private static String emptyAdapterVersion() {
        return "";
    }

    /**
     * The has* flags tell "set to null" apart from "never set": setNetworkName(null) keeps null in
     * the built spec, while never calling it gives "".
     */
    public static class AdSpecificationBuilder {
        private boolean hasAllowedTypes;
        private boolean hasAdapterVersion;
        private boolean hasAdUnitId;
        private boolean hasBlockedTypes;
        private List<String> blockedTypes;
        private String adapterVersion;
        private String bidToken;
        private String adUnitId;
        private int timeoutMs;
        private boolean hasExtras;
        private int retryCount;
        private List<String> allowedTypes;
        private JSONArray extras;
        private boolean hasNetworkName;
        private String networkName;
        private String sdkVersion;
        private boolean hasPlacementId;
        private String placementId;

        /**
         * timeoutMs and retryCount have no has* flag; when unset they keep the int field default
         * of 0.
         */
        public AdSpecificationBuilder setTimeoutMs(int timeoutMs) {
            this.timeoutMs = timeoutMs;

            return this;
        }

        public AdSpecificationBuilder setRetryCount(int retryCount) {
            this.retryCount = retryCount;

            return this;
        }

        public AdSpecificationBuilder setPlacementId(String placementId) {
            this.placementId = placementId;
            this.hasPlacementId = true;

            return this;
        }

        public AdSpecificationBuilder setAdapterVersion(String adapterVersion) {
            this.adapterVersion = adapterVersion;
            this.hasAdapterVersion = true;

            return this;
        }

        /**
         * sdkVersion and bidToken have no default either; when unset they reach the spec as null.
         */
        public AdSpecificationBuilder setSdkVersion(@Nullable String sdkVersion) {
            this.sdkVersion = sdkVersion;

            return this;
        }

        public AdSpecificationBuilder setBidToken(@Nullable String bidToken) {
            this.bidToken = bidToken;

            return this;
        }

        @Override
        public String toString() {
            return StringDecoder.decode("") + this.networkName + StringDecoder.decode("") + this.adUnitId + StringDecoder.decode("") + this.placementId + StringDecoder.decode("") + this.adapterVersion + StringDecoder.decode("") + this.sdkVersion + StringDecoder.decode("") + this.timeoutMs + StringDecoder.decode("") + this.retryCount + StringDecoder.decode("") + this.bidToken + StringDecoder.decode("") + this.extras + StringDecoder.decode("") + this.allowedTypes + StringDecoder.decode("") + this.blockedTypes + StringDecoder.decode("");
        }

        public AdSpecificationBuilder setNetworkName(String networkName) {
            this.networkName = networkName;
            this.hasNetworkName = true;

            return this;
        }

        public AdSpecificationBuilder setAdUnitId(String adUnitId) {
            this.adUnitId = adUnitId;
            this.hasAdUnitId = true;

            return this;
        }

        public AdSpecificationBuilder setAllowedTypes(List<String> allowedTypes) {
            this.allowedTypes = allowedTypes;
            this.hasAllowedTypes = true;

            return this;
        }

        public AdSpecificationBuilder setBlockedTypes(List<String> blockedTypes) {
            this.blockedTypes = blockedTypes;
            this.hasBlockedTypes = true;

            return this;
        }

        public AdSpecificationBuilder setExtras(JSONArray extras) {
            this.extras = extras;
            this.hasExtras = true;

            return this;
        }

        /**
         * Each field with a has* flag takes either the stored value or its default. For example,
         * after only setAdUnitId("x") and setTimeoutMs(500), the spec has adUnitId "x", timeout
         * 500, retryCount 0, empty strings for the other three Strings, and new empty extras and
         * type lists.
         */
        public AdSpecification build() {
            String networkName = this.networkName;
            if (!this.hasNetworkName) {
                networkName = AdSpecification.defaultNetworkName();
            }
            String adUnitId = this.adUnitId;
            if (!this.hasAdUnitId) {
                adUnitId = AdSpecification.defaultAdUnitId();
            }
            String placementId = this.placementId;
            if (!this.hasPlacementId) {
                placementId = AdSpecification.defaultPlacementId();
            }
            String adapterVersion = this.adapterVersion;
            if (!this.hasAdapterVersion) {
                adapterVersion = AdSpecification.defaultAdapterVersion();
            }
            JSONArray extras = this.extras;
            if (!this.hasExtras) {
                extras = AdSpecification.defaultExtras();
            }
            List<String> allowedTypes = this.allowedTypes;
            if (!this.hasAllowedTypes) {
                allowedTypes = AdSpecification.defaultAllowedTypes();
            }
            List<String> blockedTypes = this.blockedTypes;
            if (!this.hasBlockedTypes) {
                blockedTypes = AdSpecification.defaultBlockedTypes();
            }
            return new AdSpecification(networkName, adUnitId, placementId, adapterVersion, this.sdkVersion, this.timeoutMs, this.retryCount, this.bidToken, extras, allowedTypes, blockedTypes);
        }
    }
}
