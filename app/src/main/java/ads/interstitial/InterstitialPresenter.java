/*
 * Runs the show side of an interstitial. startShow classifies the request by category and hands a
 * ShowTask to InterstitialAdManager. When the task runs, onPrepared stores the request's payload
 * as pendingAd, acquires an AdResources resource and sends a broadcast. A later showAd call picks
 * the network from the payload's runtime type and shows the ad, on the resumed activity where one
 * is needed. It then clears pendingAd, adSession and currentResult. Each network-specific show
 * method reports its outcome through notifyShowResult, which passes an OVER_SHOW_RESULT to
 * AdTriggerHandler. All state lives in static fields, so showAd only has something to show after
 * onPrepared has run with a non-null payload.
 */
package ads.interstitial;

import android.content.Intent;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import ads3.NativeAdPresenter;
import ads.AdCategories;
import app.ads4.AdLauncher;
import app.ads4.InterstitialAdManager;
import app.text.AppInitializer;
import app.lifecycle.ActivityTracker;
import app.ads3.AdTriggerHandler;
import app.ads3.DebugLog;
import networks.AdResources;
import app.ads.ShowResultSource;
import app.ads2.AdScheduler;
import util.StringDecoder;

/**
 * Handles interstitial presentation.
 */
public class InterstitialPresenter {

    /**
     * Set from InterstitialAdManager.sendRequest on the restricted path of startShow; false makes
     * startShow report a failed show at once.
     */
    public static boolean connecting;
    /**
     * Same role as connecting, for the sendBroadcastAd path taken when the category is NORMAL.
     */
    public static boolean bindRequested;
    /**
     * Copy of isResultRestricted's answer for the latest startShow call.
     */
    public static boolean isRestricted;
    public static boolean resultFlag;
    public static boolean isComplete;

    public static MaxAd maxLoadedAd;
    public static MaxInterstitialAd maxInterstitial;
    public static MaxAd maxDisplayFailedAd;
    public static MaxError maxDisplayError;
    /**
     * Action of the intent sent by sendAdClosedBroadcast when a MAX ad is hidden or an AdMob ad is
     * dismissed.
     */
    public static final String broadcastAction = StringDecoder.decode("");
    /**
     * Acquired for the request's category in onPrepared and released by showAd.
     */
    public static AdResources.AdResource adSession;
    public static MaxAdListener maxListener;
    public static AdCategories.AdConfigState resultCallback;
    public static AdCategories.AdConfigState requestedResult;
    public static MaxAd maxDisplayedAd;
    public static MaxAd maxClickedAd;
    public static AdCategories.AdConfigState currentResult;
    public static AdCategories.AdConfigState activeResult;
    public static MaxError maxLastError;
    /**
     * Payload of the prepared request; its runtime type decides which show method showAd calls,
     * and showAd nulls it afterwards.
     */
    public static Object pendingAd;
    public static MaxAd maxHiddenAd;
    public static Intent broadcastIntent;
    public static InterstitialAdManager.ShowTask pendingTask;
    public static String maxAdUnit;
    public static AdCategories.AdConfigState pendingRequest;
    public static InterstitialAd admobInterstitial;
    public static FullScreenContentCallback admobFullScreenCallback;
    public static com.facebook.ads.InterstitialAd facebookInterstitial;
    public static NativeAdPresenter.AdHolder nativeAdWrapper;

    /**
     * A type not listed here, including null, matches no branch, so nothing is shown and no result
     * is reported, but the cleanup below still runs.
     */
    public static void showAd() {
        if (pendingAd instanceof InterstitialAd) {
            showAdmob();
        } else if (pendingAd instanceof com.facebook.ads.InterstitialAd) {
            showFacebook();
        } else if (pendingAd instanceof MaxInterstitialAd) {
            showMax();
        } else if (pendingAd instanceof NativeAdPresenter.AdHolder) {
            showNative();
        }

        // Cleanup runs whether or not the show succeeded, so a second showAd without a new
        // onPrepared finds no payload and shows nothing.
        pendingAd = null;
        AdResources.release(adSession);
        adSession = null;
        currentResult = null;
    }

    /**
     * This and the setters below store the SDK callback argument in a static field and return it
     * unchanged, so the listeners in showMax keep the latest event of each kind.
     */
    public static MaxAd setMaxLoadedAd(MaxAd ad) {
        maxLoadedAd = ad;
        return ad;
    }

    public static String setMaxAdUnit(String adUnitId) {
        maxAdUnit = adUnitId;
        return adUnitId;
    }

    public static MaxError setMaxLastError(MaxError error) {
        maxLastError = error;
        return error;
    }

    public static MaxAd getMaxDisplayedAd() {
        return maxDisplayedAd;
    }

    public static MaxAd setMaxDisplayedAd(MaxAd ad) {
        maxDisplayedAd = ad;
        return ad;
    }

    public static MaxAd setMaxHiddenAd(MaxAd ad) {
        maxHiddenAd = ad;
        return ad;
    }

    public static MaxAd setMaxClickedAd(MaxAd ad) {
        maxClickedAd = ad;
        return ad;
    }

    public static MaxAd setMaxDisplayFailedAd(MaxAd ad) {
        maxDisplayFailedAd = ad;
        return ad;
    }

    public static MaxError setMaxDisplayError(MaxError error) {
        maxDisplayError = error;
        return error;
    }

    public static void showNativeAd() {
        // When reached from showAd the type was already checked there; a null pendingAd casts to
        // null and takes the failure branch.
        nativeAdWrapper = (NativeAdPresenter.AdHolder) pendingAd;
        // The view is attached by the native loader's onNativeAdLoaded in InterstitialWaterfall; a
        // holder without it cannot be displayed and is reported as a failure.
        if (nativeAdWrapper != null && nativeAdWrapper.getAdView() != null) {
            AdLauncher.onAdLoaded(nativeAdWrapper);
            // currentResult is the state stored by onPrepared, so the result event carries the
            // request that asked for this show.
            notifyShowResult(true, currentResult);
        } else {
            DebugLog.logMessage(StringDecoder.decode(""));
            notifyShowResult(false, currentResult);
        }
    }

    /**
     * Also records the state as pendingRequest. Any category other than NORMAL counts as
     * restricted; a null state throws NullPointerException.
     */
    public static boolean isResultRestricted(AdCategories.AdConfigState state) {
        pendingRequest = state;
        return state.getCategory() != AdCategories.AdCategory.NORMAL;
    }

    public static void showFacebookInterstitial() {
        facebookInterstitial = (com.facebook.ads.InterstitialAd) pendingAd;
        if (facebookInterstitial == null) {
            DebugLog.logMessage(StringDecoder.decode(""));
            notifyShowResult(false, currentResult);
        } else if (facebookInterstitial.isAdInvalidated()) {
            DebugLog.logMessage(StringDecoder.decode(""));
            notifyShowResult(false, currentResult);
        } else {
            com.facebook.ads.InterstitialAd interstitial = facebookInterstitial;
            interstitial.show(interstitial.buildShowAdConfig().build());
            // Success is reported as soon as show is called, before the SDK confirms the display.
            notifyShowResult(true, currentResult);
        }
    }

    /**
     * Stores the outcome in resultFlag and resultCallback before building the event, so the last
     * reported outcome stays readable from these fields.
     */
    public static void notifyShowResult(boolean success, AdCategories.AdConfigState state) {
        resultFlag = success;
        resultCallback = state;
        AdTriggerHandler.setCallback(new ShowResultSource.Builder(ShowResultSource.ShowResultType.OVER_SHOW_RESULT, resultFlag).setState(resultCallback).build());
    }

    public static void startShow(AdCategories.AdConfigState state) {
        requestedResult = state;
        boolean restricted = isResultRestricted(state);
        isRestricted = restricted;
        // The task defers preparation: when InterstitialAdManager runs it, onPrepared receives the
        // original state and the restricted flag, which becomes isComplete.
        InterstitialAdManager.ShowTask task = new InterstitialAdManager.ShowTask() {
            public boolean restrictedMode;

            {
                restrictedMode = restricted;
            }

            @Override
            public void run() {
                InterstitialPresenter.onPrepared(state, restricted);
            }
        };
        pendingTask = task;
        // Restricted requests go through sendRequest with their category, the others through
        // sendBroadcastAd; a false return from either is reported as a failed show immediately.
        if (restricted) {
            connecting = InterstitialAdManager.sendRequest(AppInitializer.getApplication(), task, state.getCategory());
            if (!connecting) {
                notifyShowResult(false, state);
            }
        } else {
            bindRequested = InterstitialAdManager.sendBroadcastAd(AppInitializer.getApplication(), task);
            if (!bindRequested) {
                notifyShowResult(false, state);
            }
        }

    }

    public static void sendAdClosedBroadcast() {
        AppInitializer.getApplication().sendBroadcast(new Intent(broadcastAction));
    }

    /**
     * complete receives the restricted flag from the ShowTask built in startShow.
     */
    public static void onPrepared(AdCategories.AdConfigState state, boolean complete) {
        activeResult = state;
        isComplete = complete;
        // Without a payload there is nothing to show, so failure is reported and pendingAd,
        // adSession and currentResult keep their earlier values.
        if (activeResult == null || activeResult.getPayload() == null) {
            notifyShowResult(false, activeResult);
            return;
        }
        currentResult = activeResult;
        pendingAd = currentResult.getPayload();
        // Resource keyed by the category; showAd releases it after the show attempt.
        adSession = AdCategories.toResource(activeResult.getCategory());
        // Signals that a payload is ready; a new Intent is built for each prepared request.
        broadcastIntent = new Intent(StringDecoder.decode(""));
        AppInitializer.getApplication().sendBroadcast(broadcastIntent);
    }

    public static void showAdmob() {
        showAdmobInterstitial();
    }

    public static void showFacebook() {
        showFacebookInterstitial();
    }

    public static void showMax() {
        // Same cast pattern as the other show methods; when called from showAd the type has
        // already been checked.
        maxInterstitial = (MaxInterstitialAd) pendingAd;
        if (maxInterstitial == null) {
            DebugLog.logMessage(StringDecoder.decode(""));
            notifyShowResult(false, currentResult);
            return;
        }

        // A click moves AdScheduler to the background, a display calls its onResume, and hiding
        // sends the closed broadcast; display failures and load events are only recorded in the
        // static fields.
        maxListener = new MaxAdListener() {
            @Override
            public void onAdClicked(MaxAd ad) {
                InterstitialPresenter.setMaxClickedAd(ad);
                AdScheduler.onBackground();
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                InterstitialPresenter.setMaxDisplayFailedAd(ad);
                InterstitialPresenter.setMaxDisplayError(error);
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                InterstitialPresenter.setMaxDisplayedAd(ad);
                resumeAdSchedule(InterstitialPresenter.getMaxDisplayedAd());
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                InterstitialPresenter.setMaxHiddenAd(ad);
                InterstitialPresenter.sendAdClosedBroadcast();
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                InterstitialPresenter.setMaxAdUnit(adUnitId);
                InterstitialPresenter.setMaxLastError(error);
            }

            @Override
            public void onAdLoaded(MaxAd ad) {
                InterstitialPresenter.setMaxLoadedAd(ad);
            }

            public void resumeAdSchedule(MaxAd ad) {
                AdScheduler.onResume();
            }
        };
        // Showing needs a resumed activity; without one nothing is shown and a failure is
        // reported.
        if (ActivityTracker.getResumedActivity() != null) {
            // This instance is not used; the pending ad is the one shown.
            new MaxInterstitialAd(StringDecoder.decode(""), ActivityTracker.getResumedActivity());
            maxInterstitial.setListener(maxListener);
            // The listener is attached before showAd so the display and hide events of this show
            // reach the scheduler and the closed broadcast.
            maxInterstitial.showAd();
            notifyShowResult(true, currentResult);
        } else {
            notifyShowResult(false, currentResult);
        }
    }

    public static void showNative() {
        showNativeAd();
    }

    public static void showAdmobInterstitial() {
        admobInterstitial = (InterstitialAd) pendingAd;
        if (admobInterstitial == null) {
            DebugLog.logMessage(StringDecoder.decode(""));
            notifyShowResult(false, currentResult);
        } else {
            // AdMob counterpart of the MAX listener: a click marks the scheduler as backgrounded,
            // showing schedules a resume, and dismissal sends the closed broadcast.
            admobFullScreenCallback = new FullScreenContentCallback() {
                public void scheduleResume() {
                    AdScheduler.scheduleResumeAd(true);
                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    AdScheduler.markBackground(true);
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent();
                    InterstitialPresenter.sendAdClosedBroadcast();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    this.scheduleResume();
                }

            };
            if (ActivityTracker.getResumedActivity() != null) {
                // The callback is set before show so the showed event of this display is delivered
                // to it.
                admobInterstitial.setFullScreenContentCallback(admobFullScreenCallback);
                admobInterstitial.show(ActivityTracker.getResumedActivity());
                notifyShowResult(true, currentResult);
            } else {
                notifyShowResult(false, currentResult);
            }
        }
    }
}
