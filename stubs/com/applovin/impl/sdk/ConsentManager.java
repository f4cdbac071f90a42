// Stand-in for the ad SDK's consent state holder.
package com.applovin.impl.sdk;

public class ConsentManager {
    public enum ConsentState {
        UNKNOWN("unknown"), GRANTED("granted"), DENIED("denied");

        private final String value;

        ConsentState(String value) { this.value = value; }

        public String getValue() { return value; }
    }

    private volatile ConsentState state = ConsentState.UNKNOWN;

    public ConsentState getConsentState() { return state; }
    public void setConsentState(ConsentState s) { state = s; }
}
