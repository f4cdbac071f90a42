// Stand-in for the ad SDK's public ad-type type.
package com.applovin.sdk;

public final class AppLovinAdType {
    public static final AppLovinAdType REGULAR = new AppLovinAdType("REGULAR");
    public static final AppLovinAdType APP_OPEN = new AppLovinAdType("APPOPEN");
    public static final AppLovinAdType INCENTIVIZED = new AppLovinAdType("VIDEOA");
    public static final AppLovinAdType AUTO_INCENTIVIZED = new AppLovinAdType("AUTOREW");
    public static final AppLovinAdType NATIVE = new AppLovinAdType("NATIVE");

    private final String label;

    private AppLovinAdType(String label) { this.label = label; }

    public static AppLovinAdType fromString(String s) {
        for (AppLovinAdType t : new AppLovinAdType[]{REGULAR, APP_OPEN, INCENTIVIZED, AUTO_INCENTIVIZED, NATIVE}) if (t.label.equalsIgnoreCase(s)) return t;
        return REGULAR;
    }

    public String getLabel() { return label; }
    @Override public String toString() { return label; }
}
