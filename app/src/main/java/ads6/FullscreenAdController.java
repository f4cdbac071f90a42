/*
 * Shows a preloaded full-screen ad taken from an AdCallback and reports whether showing was
 * started. showSplashAd picks one of three show paths by the runtime type of the ad object: an
 * AdMob app-open ad, a Facebook interstitial or an AppLovin MAX interstitial. Each path saves its
 * inputs in static fields, checks the ad, attaches an SDK listener, calls show and then
 * reportSplashResult, which sends a TRIG_SHOW_SPLASH_RESULT event to AdTriggerHandler. All state
 * is static and overwritten on every call, so the fields describe only the latest show attempt and
 * the latest SDK callback.
 */
package ads6;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;

import ads.AdCallback;
import app.ads.ShowResultSource;
import app.ads2.AdScheduler;
import app.ads3.AdTriggerHandler;
import app.ads3.DebugLog;
import strings.StringDecoder;

public class FullscreenAdController {
    /**
     * Ad object from the latest showSplashAd call; its runtime type decides which show method
     * runs.
     */
    public static Object splashAdObject;
    public static AppOpenAd appOpenAd;
    public static AdCallback splashAd;
    public static AdCallback appOpenAdWrapper;
    public static Activity foregroundActivity;
    public static FullScreenContentCallback fullScreenCallback;
    public static AdError adError;
    public static InterstitialAd interstitialAd;
    public static AdCallback interstitialAdWrapper;
    public static MaxInterstitialAd maxInterstitialAd;
    public static AdCallback maxInterstitialWrapper;
    public static MaxAdListener maxAdListener;
    public static MaxAd maxAd;

    public static String adUnitId;

    public static MaxError maxError;

    public static MaxAd displayedAd;

    public static MaxAd hiddenAd;

    public static MaxAd clickedAd;

    public static MaxAd loadedAd;

    public static MaxError displayError;

    public static AdCallback splashCallback;

    /**
     * Last value passed to reportSplashResult; true means show was requested from the SDK, not
     * that the ad has appeared.
     */
    public static boolean adShowing;

    /**
     * Called from the app-open listener below to keep the latest show failure; like the other
     * setters here, it returns the value it stored.
     */
    public static AdError setAdError(AdError adError) {
        FullscreenAdController.adError = adError;
        return FullscreenAdController.adError;
    }

    public static MaxAd setMaxAd(MaxAd maxAd) {
        FullscreenAdController.maxAd = maxAd;
        return FullscreenAdController.maxAd;
    }

    public static String setAdUnitId(String adUnitId) {
        FullscreenAdController.adUnitId = adUnitId;
        return FullscreenAdController.adUnitId;
    }

    public static MaxError setMaxError(MaxError maxError) {
        FullscreenAdController.maxError = maxError;
        return FullscreenAdController.maxError;
    }

    public static MaxAd setDisplayedAd(MaxAd displayedAd) {
        FullscreenAdController.displayedAd = displayedAd;
        return FullscreenAdController.displayedAd;
    }

    public static MaxAd setHiddenAd(MaxAd hiddenAd) {
        FullscreenAdController.hiddenAd = hiddenAd;
        return FullscreenAdController.hiddenAd;
    }

    public static MaxAd setClickedAd(MaxAd clickedAd) {
        FullscreenAdController.clickedAd = clickedAd;
        return FullscreenAdController.clickedAd;
    }

    public static MaxAd setLoadedAd(MaxAd loadedAd) {
        FullscreenAdController.loadedAd = loadedAd;
        return FullscreenAdController.loadedAd;
    }

    public static MaxError setDisplayError(MaxError displayError) {
        FullscreenAdController.displayError = displayError;
        return FullscreenAdController.displayError;
    }

    /**
     * Both arguments are saved to static fields and then read back to build the event, so a later
     * call replaces them; the result goes out only through AdTriggerHandler.
     */
    public static void reportSplashResult(boolean showing, AdCallback callback) {
        FullscreenAdController.adShowing = showing;
        FullscreenAdController.splashCallback = callback;
        AdTriggerHandler.setCallback(new ShowResultSource.Builder(ShowResultSource.ShowResultType.TRIG_SHOW_SPLASH_RESULT, FullscreenAdController.adShowing).setCallback(FullscreenAdController.splashCallback).build());
    }

    public static void showSplashAd(AdCallback adCallback) {
        splashAd = adCallback;
        // A null wrapper, or a wrapper whose getAd() returns null, skips every show path and
        // reports false at once.
        if (splashAd != null && splashAd.getAd() != null) {
            splashAdObject = splashAd.getAd();
            // The instanceof checks are tried in order; the three types come from three different
            // SDKs, so at most one of them matches.
            if (splashAdObject instanceof AppOpenAd) {
                showAppOpenAd((AppOpenAd) splashAdObject, splashAd);
            } else if (splashAdObject instanceof InterstitialAd) {
                showInterstitialAd((InterstitialAd) splashAdObject, splashAd);
            } else if (splashAdObject instanceof MaxInterstitialAd) {
                showMaxInterstitialAd((MaxInterstitialAd) splashAdObject, splashAd);
            }
        } else {
            reportSplashResult(false, splashAd);
        }
    }

    public static void showAppOpenAd(AppOpenAd appOpenAd, AdCallback adCallback) {
        FullscreenAdController.appOpenAd = appOpenAd;
        FullscreenAdController.appOpenAdWrapper = adCallback;
        if (FullscreenAdController.appOpenAd == null) {
            // A null ad is logged and reported as false without calling any SDK.
            DebugLog.logMessage(StringDecoder.decode(""));
            reportSplashResult(false, FullscreenAdController.appOpenAdWrapper);
        } else {
            // Reset first so that an activity from an earlier call is not reused.
            foregroundActivity = null;
            if (FullscreenAdController.appOpenAdWrapper.getActivityRef() != null) {
                foregroundActivity = FullscreenAdController.appOpenAdWrapper.getActivityRef().get();
                // If the wrapper's activity reference yields null, the show is dropped and false
                // is reported before any callback is attached.
                if (foregroundActivity == null) {
                    DebugLog.logMessage(StringDecoder.decode(""));
                    reportSplashResult(false, FullscreenAdController.appOpenAdWrapper);
                    return;
                }
            }
            FullScreenContentCallback fullScreenCallback = new FullScreenContentCallback() {
                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    // A click marks the app as backgrounded in AdScheduler.
                    AdScheduler.markBackground(true);
                }

                @Override
                public void onAdDismissedFullScreenContent() {

                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // A failure to show is only recorded in adError; no further result is reported
                    // from here.
                    setAdError(adError);
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Once the ad is on screen, AdScheduler is asked to schedule the resume ad.
                    onShown();
                }

                public final void onShown() {
                    AdScheduler.scheduleResumeAd(true);
                }
            };
            FullscreenAdController.fullScreenCallback = fullScreenCallback;
            // The callback is attached before show so the shown and click events reach it.
            FullscreenAdController.appOpenAd.setFullScreenContentCallback(FullscreenAdController.fullScreenCallback);
            FullscreenAdController.appOpenAd.show(foregroundActivity);
            // True is reported right after show is requested, without waiting for any SDK
            // callback, so it means the attempt was started.
            reportSplashResult(true, FullscreenAdController.appOpenAdWrapper);
        }
    }

    public static void showInterstitialAd(InterstitialAd interstitialAd, AdCallback adCallback) {
        FullscreenAdController.interstitialAd = interstitialAd;
        FullscreenAdController.interstitialAdWrapper = adCallback;
        if (FullscreenAdController.interstitialAd == null) {
            DebugLog.logMessage(StringDecoder.decode(""));
            reportSplashResult(false, FullscreenAdController.interstitialAdWrapper);
        } else if (FullscreenAdController.interstitialAd.isAdInvalidated()) {
            DebugLog.logMessage(StringDecoder.decode(""));
            reportSplashResult(false, FullscreenAdController.interstitialAdWrapper);
        } else {
            // Shown with a default show config built from the ad itself.
            FullscreenAdController.interstitialAd.show(FullscreenAdController.interstitialAd.buildShowAdConfig().build());
            reportSplashResult(true, FullscreenAdController.interstitialAdWrapper);
        }
    }

    public static void showMaxInterstitialAd(MaxInterstitialAd maxInterstitialAd, AdCallback adCallback) {
        FullscreenAdController.maxInterstitialAd = maxInterstitialAd;
        FullscreenAdController.maxInterstitialWrapper = adCallback;
        if (FullscreenAdController.maxInterstitialAd == null) {
            DebugLog.logMessage(StringDecoder.decode(""));
            reportSplashResult(false, FullscreenAdController.maxInterstitialWrapper);
        } else {
            // This listener mostly records each callback's arguments in static fields; only click
            // and display also notify AdScheduler.
            MaxAdListener maxAdListener = new MaxAdListener() {
                @Override
                public void onAdClicked(MaxAd ad) {
                    setClickedAd(ad);
                    AdScheduler.onBackground();
                }

                @Override
                public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                    setLoadedAd(ad);
                    setDisplayError(error);
                }

                @Override
                public void onAdDisplayed(MaxAd ad) {
                    setDisplayedAd(ad);
                    AdScheduler.onResume();
                }

                @Override
                public void onAdHidden(MaxAd ad) {
                    setHiddenAd(ad);
                }

                @Override
                public void onAdLoadFailed(String adUnitId, MaxError error) {
                    setAdUnitId(adUnitId);
                    setMaxError(error);
                }

                @Override
                public void onAdLoaded(MaxAd ad) {
                    setMaxAd(ad);
                }
            };
            FullscreenAdController.maxAdListener = maxAdListener;
            // The listener is set before showAd so the display and click callbacks reach it.
            FullscreenAdController.maxInterstitialAd.setListener(FullscreenAdController.maxAdListener);
            FullscreenAdController.maxInterstitialAd.showAd();
            // As with the other paths, true is reported as soon as showAd has been called.
            reportSplashResult(true, FullscreenAdController.maxInterstitialWrapper);
        }
    }
}
