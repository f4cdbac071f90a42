// Stand-in for the ad SDK's public ad-format type: label, size, kind.
package com.applovin.mediation;

import com.applovin.sdk.AppLovinSdkUtils;

public final class MaxAdFormat {
    public static final MaxAdFormat BANNER = new MaxAdFormat("BANNER", "Banner", 320, 50);
    public static final MaxAdFormat MREC = new MaxAdFormat("MREC", "MREC", 300, 250);
    public static final MaxAdFormat LEADER = new MaxAdFormat("LEADER", "Leaderboard", 728, 90);
    public static final MaxAdFormat INTERSTITIAL = new MaxAdFormat("INTER", "Interstitial", 0, 0);
    public static final MaxAdFormat APP_OPEN = new MaxAdFormat("APPOPEN", "App Open", 0, 0);
    public static final MaxAdFormat REWARDED = new MaxAdFormat("REWARDED", "Rewarded", 0, 0);
    public static final MaxAdFormat REWARDED_INTERSTITIAL = new MaxAdFormat("REWARDED_INTER", "Rewarded Interstitial", 0, 0);
    public static final MaxAdFormat NATIVE = new MaxAdFormat("NATIVE", "Native", 0, 0);

    private static final MaxAdFormat[] ALL = {BANNER, MREC, LEADER, INTERSTITIAL, APP_OPEN, REWARDED, REWARDED_INTERSTITIAL, NATIVE};

    private final String label, displayName;
    private final int width, height;

    private MaxAdFormat(String label, String displayName, int width, int height) {
        this.label = label; this.displayName = displayName; this.width = width; this.height = height;
    }

    public static MaxAdFormat formatFromString(String s) {
        if (s == null) return null;
        for (MaxAdFormat f : ALL) if (f.label.equalsIgnoreCase(s) || f.displayName.equalsIgnoreCase(s)) return f;
        if ("LEADERBOARD".equalsIgnoreCase(s)) return LEADER;
        if ("INTERSTITIAL".equalsIgnoreCase(s)) return INTERSTITIAL;
        return null;
    }

    public String getLabel() { return label; }
    public String getDisplayName() { return displayName; }
    public AppLovinSdkUtils.Size getSize() { return new AppLovinSdkUtils.Size(width, height); }
    public boolean isAdViewAd() { return this == BANNER || this == MREC || this == LEADER; }
    public boolean isFullscreenAd() { return this == INTERSTITIAL || this == APP_OPEN || this == REWARDED || this == REWARDED_INTERSTITIAL; }

    @Override public String toString() { return "MaxAdFormat{label='" + label + "'}"; }
}
