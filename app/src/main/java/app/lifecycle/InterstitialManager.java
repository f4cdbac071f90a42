package app.lifecycle;

import ads.AdCallback;
import ads.InterstitialAdManager;
import ads.banner.BannerAdController;

/** The normal interstitial slot: shows a loaded interstitial and loads the next (through the ad gate). */
public final class InterstitialManager {
    private static final AdCallback slot = new BannerAdController();

    private InterstitialManager() {
    }

    public static AdCallback getSlot() {
        return slot;
    }

    public static boolean isLoaded() {
        return slot.getAd() != null;
    }

    public static void showAndLoad() {
        if (isLoaded()) InterstitialAdManager.showInterstitial(slot);
        InterstitialAdManager.loadInterstitial(slot);
    }
}
