// Stand-in for the ad SDK's retry helpers (descriptive name): retry policies by code.
package com.applovin.impl.sdk.utils;

public class RetryUtils {
    public enum RetryPolicy {
        DEFAULT(0), LINEAR(1), EXPONENTIAL(2);

        private final int code;

        RetryPolicy(int code) { this.code = code; }

        public int getCode() { return code; }

        public static RetryPolicy of(int code) {
            for (RetryPolicy p : values()) if (p.code == code) return p;
            return DEFAULT;
        }

        public static RetryPolicy fromValue(int code) { return of(code); }
    }
}
