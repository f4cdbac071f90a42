package app.ads2;

import ads.AdCallback;
import ads.AdCategories;
import ads.interstitial.InterstitialPresenter;
import ads.interstitial.InterstitialWaterfall;
import app.text.ActivityPresenter;

/**
 * Loads and shows the interstitial of a slot: the normal slot through the interstitial waterfall, a category slot
 * (DRINK, EYE) through the category waterfall; a show hands the loaded ad to the presenter.
 */
public final class InterstitialActions {
    private InterstitialActions() {
    }

    static AdCategories.AdCategory categoryOf(AdCallback slot) {
        return slot instanceof ActivityPresenter ? ((ActivityPresenter) slot).getCategory() : AdCategories.AdCategory.NORMAL;
    }

    /** The request of a slot: its category (its ads are kept under the category's name) and the interstitial placement's configuration. */
    public static AdCategories.AdConfigState requestOf(AdCallback slot) {
        AdCategories.AdCategory c = categoryOf(slot);
        return new AdCategories.AdConfigState(c, c.name(), InterstitialWaterfall.adUnitKey);
    }

    public static void load(AdCallback slot) {
        if (categoryOf(slot) == AdCategories.AdCategory.NORMAL) {
            InterstitialWaterfall.loadInterstitial(slot);
        } else {
            ads4.InterstitialAdManager.requestSourceList(requestOf(slot));
        }
    }

    public static void show(AdCallback slot) {
        AdCategories.AdConfigState state = requestOf(slot);
        Object ad = slot.getAd();
        if (ad == null) ad = AdCategories.takeLoadedAd(state.getKey());
        slot.setAd(null);
        state.setPayload(ad);
        InterstitialPresenter.startShow(state);
    }
}
