// Stand-in for the ad SDK's public ad-size type.
package com.applovin.sdk;

public final class AppLovinAdSize {
    public static final AppLovinAdSize BANNER = new AppLovinAdSize(-1, 50, "BANNER");
    public static final AppLovinAdSize LEADER = new AppLovinAdSize(-1, 90, "LEADER");
    public static final AppLovinAdSize MREC = new AppLovinAdSize(300, 250, "MREC");
    public static final AppLovinAdSize INTERSTITIAL = new AppLovinAdSize(-1, -1, "INTER");
    public static final AppLovinAdSize NATIVE = new AppLovinAdSize(-1, -1, "NATIVE");

    private final int width, height;
    private final String label;

    private AppLovinAdSize(int width, int height, String label) { this.width = width; this.height = height; this.label = label; }

    public static AppLovinAdSize fromString(String s) {
        for (AppLovinAdSize z : new AppLovinAdSize[]{BANNER, LEADER, MREC, INTERSTITIAL, NATIVE}) if (z.label.equalsIgnoreCase(s)) return z;
        return null;
    }

    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public String getLabel() { return label; }
    @Override public String toString() { return label; }
}
