// Stand-in for the ad SDK's advertising-id source: the ids it holds and a one-line description of them.
package com.applovin.impl.sdk;

public class AdInfoStore {
    public static class AdInfo {
        public String primary, secondary;
        public String describe() { return primary == null ? "none" : primary + (secondary != null ? "/" + secondary : ""); }
    }

    private final AdInfo info = new AdInfo();
    public AdInfo getInfo() { return info; }
}
