// Stand-in for the ad SDK's cache-load result (descriptive name; utils.d is its short name): value, status and identifier of the last cache load.
package com.applovin.impl.sdk.utils;

public class CacheLoadResult {
    public enum Status {
        NOT_LOADED(0), LOADED(1), FAILED(2);
        private final int code;
        Status(int code) { this.code = code; }
        public int getCode() { return code; }
        public String getValue() { return name().toLowerCase(java.util.Locale.US); }
    }

    public static class CacheLoadState {
        private volatile String value = "", identifier;
        private volatile Status status = Status.NOT_LOADED;
        public String getValue() { return value; }
        public Status getStatus() { return status; }
        public String getIdentifier() { return identifier; }
        public String getDetails() { return status + (identifier != null ? " " + identifier : ""); }
        public void set(String value, Status status, String identifier) { this.value = value; this.status = status; this.identifier = identifier; }
    }
}
