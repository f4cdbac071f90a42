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

    // ---- consent and privacy view used by the startup and info requests; terms flow
    private volatile boolean sdkInitialized;
    public boolean isConsentGranted() { return state == ConsentState.GRANTED; }
    public String getSummary() { return String.valueOf(state); }
    public void onSdkInitialized() { sdkInitialized = true; }
    public boolean isSdkInitialized() { return sdkInitialized; }
    /** No limited tracking or consent string is set. */
    public boolean isLimitedTracking() { return false; }
    public String getUserConsentString() { return null; }
    public boolean shouldShow() { return false; }
    public void show() { }
}
