// Stand-in for the ad SDK's retry policy (descriptive name, as used by the debugger requests): its kinds by code.
package com.applovin.impl.sdk.utils;

public class RetryPolicy {
    public enum Type {
        DEFAULT, LINEAR, EXPONENTIAL;

        public static Type fromValue(int code) { return code >= 0 && code < values().length ? values()[code] : DEFAULT; }
    }
}
