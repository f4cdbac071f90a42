package app.core;

import ads.AdCallback;
import ads.AdSettings2;

/** An interstitial request: check the cache, or show at once without a cache. */
public class InterstitialAdRequest extends AdSettings2 {
    public enum LoadMode { CACH_VALID_OVER_NATIVE, SYNC_SHOW_NOCACH_OVER_INTERSTITIAL }

    private final LoadMode loadMode;

    public InterstitialAdRequest(LoadMode loadMode, AdCallback ad) {
        super(ad);
        this.loadMode = loadMode;
    }

    public LoadMode getLoadMode() { return loadMode; }

    public AdCallback getAd() { return getCallback(); }
}
