// Stand-in for the ad SDK's mediation-side cache state: the cache load state (no advertising ids are kept).
package com.applovin.impl.sdk;

import com.applovin.impl.sdk.utils.CacheLoadResult;

public class AdInfoCache {
    public static class CachedAdInfo {
        private final String primary, secondary;
        public CachedAdInfo(String primary, String secondary) { this.primary = primary; this.secondary = secondary; }
        public String getPrimary() { return primary; }
        public String getSecondary() { return secondary; }
    }

    private final CacheLoadResult.CacheLoadState state = new CacheLoadResult.CacheLoadState();
    public CacheLoadResult.CacheLoadState getCacheLoadState() { return state; }
    /** The last advertising ids seen: none are kept. */
    public CachedAdInfo getCachedAdInfo() { return null; }
}
