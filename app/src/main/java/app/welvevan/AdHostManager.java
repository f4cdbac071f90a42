/*
 * A lazily created singleton that, after start subscribes it, handles three event kinds in
 * onEvent. Native load results put the ad into the slot and clear its loading flag. Banner and
 * splash show results set the slot's visibility. Requests go to InterstitialActions as a load or a
 * show. Separately, one slot can wait for a native ad until takeWaitingNative hands it over.
 */
package app.welvevan;

import java.util.Arrays;

import ads.AdCallback;
import ads.AdSettings2;
import ads.banner.Listener;
import ads.interstitial.NativeResultEvent;
import ads4.AdController;
import ads5.AdLoadResult;
import ads2.ShowEventSource;
import app.ads.ShowResultSource;
import app.ads2.InterstitialActions;
import app.ads4.InterstitialAdManager;
import app.core.EventHub;

/**
 * Hands ad results to their slots: a loaded ad goes into the slot (whose ready handler runs), a shown interstitial
 * runs its close callback; and runs the interstitial requests of the timed controllers.
 */
public final class AdHostManager implements Listener {
    private static AdHostManager instance;
    /**
     * Holds at most one slot: a new waitForNative replaces the previous one, and takeWaitingNative
     * empties it.
     */
    private AdCallback waitingNative;

    private AdHostManager() {
    }

    public static synchronized AdHostManager getInstance() {
        if (instance == null) instance = new AdHostManager();
        return instance;
    }

    /** Subscribes to the load and show results and to the timed controllers' requests. */
    public void start() {
        EventHub.setSubscribers(this, Arrays.asList(NativeResultEvent.class, ShowResultSource.class, AdController.class));
    }

    public synchronized void waitForNative(AdCallback slot) {
        waitingNative = slot;
    }

    public synchronized AdCallback takeWaitingNative() {
        AdCallback s = waitingNative;
        waitingNative = null;
        return s;
    }

    /** A load result for a slot. */
    public void setAdHost(AdLoadResult result) {
        AdCallback slot = result.getAd();
        if (slot == null) return;
        // The loading flag is cleared whether or not the load succeeded; only success resets the
        // slot's earlier result, if it has one.
        slot.setLoading(false);
        if (result.isSuccess()) {
            if (slot.getAdResult() != null) slot.getAdResult().reset();
        }
    }

    /** An interstitial show ended: its close callback runs. */
    public void setShowResult(ShowResultSource result) {
        InterstitialAdManager.showEnded(result.isSuccess());
    }

    @Override
    public void onEvent(AdSettings2 event) {
        if (event instanceof NativeResultEvent) {
            NativeResultEvent r = (NativeResultEvent) event;
            // OVER_LOAD results return before the slot is touched, so its loading flag stays as it
            // was.
            if (r.getResultType() == NativeResultEvent.ResultType.OVER_LOAD_NATIVE_RESULT) return;
            AdCallback slot = r.getCallback();
            // The ad is stored before setAdHost runs, so the slot already holds it when its state
            // changes.
            if (slot != null && r.isSuccess()) slot.setAd(r.getAd());
            setAdHost(new AdLoadResult() {
                public AdCallback getAd() { return slot; }
                public boolean isSuccess() { return r.isSuccess(); }
            });
        } else if (event instanceof ShowResultSource) {
            ShowResultSource r = (ShowResultSource) event;
            AdCallback slot = r.getCallback();
            ShowResultSource.ShowResultType t = r.getShowResultType();
            // Success shows the slot and failure hides it; any other result type leaves visibility
            // alone.
            if (slot != null && (t == ShowResultSource.ShowResultType.TRIG_SHOW_BANNER_RESULT
                    || t == ShowResultSource.ShowResultType.TRIG_SHOW_SPLASH_RESULT)) {
                slot.setVisible(r.isSuccess());
            }
        } else if (event instanceof AdController) {
            ShowEventSource request = ((AdController) event).getAd();
            if (request == null || request.getCallback() == null) return;
            // Every request type other than LOAD_AD_INTERSTITIAL is treated as a show.
            if (request.getType() == ShowEventSource.ShowEventType.LOAD_AD_INTERSTITIAL) {
                InterstitialActions.load(request.getCallback());
            } else {
                InterstitialActions.show(request.getCallback());
            }
        }
    }
}
