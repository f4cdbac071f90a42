package app.ads3;

import ads.AdCallback;
import ads.interstitial.NativeResultEvent;
import ads6.NativeAdController;
import ads.mediation.NativeAdPresenter;
import app.ads.ShowResultSource;
import app.ads2.InterstitialActions;
import app.core.InterstitialAdRequest;
import app.welvevan.AdHostManager;

/** Routes native-ad and interstitial requests and results to the loaders, the presenters and the slots. */
public final class AdDispatcher {
    /** The native ad loaded last, waiting for a slot to show it. */
    static Object loadedNative;

    private AdDispatcher() {
    }

    public static void loadNativeAd(AdCallback slot) {
        NativeAdController.startLoad(slot);
    }

    /** Shows the loaded native ad in the slot's frame; without one the slot waits for the next load. */
    public static void showNativeAd(AdCallback slot) {
        if (slot.getAd() == null && loadedNative != null) slot.setAd(loadedNative);
        if (slot.getAd() == null) {
            AdHostManager.getInstance().waitForNative(slot);
            return;
        }
        if (slot.getAd() == loadedNative) loadedNative = null;
        NativeAdPresenter.showNativeAd(slot);
    }

    /** A cached interstitial request: shows the slot's loaded interstitial. */
    public static void handleInterstitialResult(InterstitialAdRequest request) {
        InterstitialActions.show(request.getAd());
    }

    /** A native load ended: a success is kept for a slot, and shown in a slot waiting for it. */
    public static void handleNativeLoadResult(NativeResultEvent result) {
        AdCallback loader = result.getCallback();
        if (loader != null) loader.setLoading(false);
        if (!result.isSuccess() || result.getAd() == null) return;
        loadedNative = result.getAd();
        AdCallback waiting = AdHostManager.getInstance().takeWaitingNative();
        if (waiting != null) showNativeAd(waiting);
    }

    /** A native show ended: the slot is shown when it has its ad in place. */
    public static void handleNativeResult(ShowResultSource result) {
        AdCallback slot = result.getCallback();
        if (slot == null) return;
        slot.setVisible(result.isSuccess());
        if (result.isSuccess() && slot.getAdResult() != null) slot.getAdResult().reset();
    }
}
