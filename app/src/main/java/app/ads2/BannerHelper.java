package app.ads2;

import ads.AdCallback;
import ads.banner.BannerAdManager;
import ads2.BannerAdLoader;

/** Loads a banner through the banner waterfall; shows a loaded one in the slot's frame. */
public final class BannerHelper {
    private BannerHelper() {
    }

    public static void loadBannerAd(AdCallback slot) {
        BannerAdLoader.requestBanner(slot);
    }

    public static void showBannerAd(AdCallback slot) {
        BannerAdManager.showBanner(slot);
    }
}
