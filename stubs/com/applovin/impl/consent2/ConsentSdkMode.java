// Stand-in for the ad SDK's consent-flow modes.
package com.applovin.impl.consent2;

public class ConsentSdkMode {
    public enum ModeType {
        NONE("none"), TERMS("terms"), TERMS_AND_PRIVACY("terms_and_privacy"), UNIFIED("unified");

        private final String value;

        ModeType(String value) { this.value = value; }

        public String getValue() { return value; }
    }
}
