/*
 * Gates banner loading and showing behind a set of allow checks. Each entry point first stores its
 * callback in a static field, so the callback is kept even when the gate refuses. When canShowAds
 * passes, an event carrying that callback is registered with AdEventHandler before BannerHelper is
 * asked to load or show.
 */
package ads.mediation;

import ads.AdCallback;

import app.util3.AdFlags;
import app.util3.AdTimeUtils;

import ads3.AdTestConfig;

import ads4.AppConfig;

import app.ads2.BannerHelper;
import app.ads2.InterstitialEvents;

import app.ads3.AdEventHandler;

import app.text.AppInitializer;

import strings.StringDecoder;

public class BannerAds {

    public static AdCallback shownBanner;
    public static AdCallback pendingBanner;

    public static boolean canShowAds() {
        // Test mode skips every other check.
        if (AdTestConfig.useTestIds) return true;
        if (!AdTimeUtils.isAdAllowedNow()) return false;
        // Failing either flag check writes a device id through AppConfig before refusing; the
        // time-window check refuses without that write.
        if (!AdFlags.isSensorAllowedFlag()) {
            AppConfig.initWithContext(AppInitializer.getApplication()).setDeviceId(StringDecoder.decode(""));
            return false;
        }
        if (!AdFlags.isServerEnabledFlag()) {
            AppConfig.initWithContext(AppInitializer.getApplication()).setDeviceId(StringDecoder.decode(""));
            return false;
        }
        return true;
    }

    public static void loadBanner(AdCallback builder) {
        pendingBanner = builder;
        if (canShowAds()) {
            AdEventHandler.setCallback(new InterstitialEvents.Builder(InterstitialEvents.EventType.LOAD_AD_BANNER).setCallback(pendingBanner).build());
            BannerHelper.loadBannerAd(pendingBanner);
        }
    }

    public static void showBanner(AdCallback builder) {
        shownBanner = builder;
        if (canShowAds()) {
            AdEventHandler.setCallback(new InterstitialEvents.Builder(InterstitialEvents.EventType.SHOW_AD_BANNER).setCallback(shownBanner).build());
            BannerHelper.showBannerAd(shownBanner);
        }
    }
}
