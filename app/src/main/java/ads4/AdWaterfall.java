/*
 * Loads one full-screen ad by trying ad networks in order. startWaterfall refills a shared static
 * queue from AdNetworkSelector, and startNextNetwork dispatches on the queue head to a loader for
 * that network. The AdMob app open, Facebook interstitial and MAX interstitial loaders report
 * through notifyResult into handleResult. On success handleResult clears the queue and posts the
 * splash result event; on failure it drops the head and starts the next network, until the queue
 * is empty. All state is static and shared by every caller, and while the queue still holds
 * entries a restart within ten seconds of the last network start is ignored.
 */
package ads4;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.ArrayList;
import java.util.List;

import ads.AdCallback;
import ads.ConfigFacade;
import ads.interstitial.NativeResultEvent;
import ads.mediation.AdNetworkSelector;
import ads.mediation.AdsBootstrap;
import ads3.AdTestConfig;
import ads6.AdNetwork;
import app.ads2.AdScheduler;
import app.ads3.DebugLog;
import app.ads4.AdRotationManager;
import app.lifecycle.ActivityTracker;
import app.text.AppInitializer;
import u5.StringDecoder;

/**
 * Mediation waterfall flow manager.
 *
 * Manages an ordered queue of ad networks and loads an ad from the
 * first one. If it fails to load, that network is removed and the next
 * one in the queue is tried. The outcome is posted as a
 * TRIG_LOAD_SPLASH_RESULT event; when every network fails the event
 * carries false and null.
 */
public class AdWaterfall {

    // shared state
    public static final String adPlacementKey = ConfigFacade.initSession(StringDecoder.a(""));

    // callback passed to startWaterfall
    public static AdCallback adCallback;

    // callback passed to startNextNetwork
    public static AdCallback nextNetworkCallback;

    // ordered list of networks to try
    public static List<AdNetwork> networkQueue = new ArrayList<AdNetwork>();

    // network list as last fetched
    public static List<AdNetwork> fetchedNetworks;

    // network currently being tried
    public static AdNetwork chosenNetwork;

    // time the current network was started; new requests within 10 s of it are ignored
    public static long lastRequestTime = 0l;

    // last result passed to handleResult
    public static boolean resultSuccess;
    public static Object resultData;
    public static AdCallback resultCallback;

    // last splash result
    public static boolean splashSuccess;
    public static Object splashResultData;
    public static AdCallback splashCallback;

    // failure info (set by network-specific error paths)
    public static LoadAdError loadError;
    public static AdError lastError;
    public static Ad errorAd;

    // user engagement events
    public static Ad clickedAd;

    // waterfall entry point: fetch network list, then start first network
    public static void startWaterfall(AdCallback callback) {
        // The callback is replaced before the throttle check, so even a call that returns early
        // leaves its callback in adCallback.
        adCallback = callback;
        // Holding the queue's monitor keeps the check, clear and refill from interleaving with
        // handleResult, which locks the same list.
        synchronized (networkQueue) {
            if (networkQueue != null && networkQueue.size() > 0) {
                // lastRequestTime is zero when no network is in flight, because handleResult and
                // fetchNetworkList reset it. Example: a network started at 1000 ms blocks a call
                // at 9000 ms (9000 < 11000), while a call at 12000 ms clears the queue and
                // refetches. With an empty queue this check is skipped entirely.
                if (lastRequestTime != 0l && System.currentTimeMillis() < lastRequestTime + 10000l) {
                    return;
                }
                networkQueue.clear();
            }
            // This also runs on the first call, when the queue is empty. fetchNetworkList only
            // appends, so the clear above is what keeps an earlier list from being added to.
            AdWaterfall.fetchNetworkList(adCallback);
        }
        // Called outside the queue lock; startNextNetwork synchronizes on the class instead.
        AdWaterfall.startNextNetwork(adCallback);
    }

    /**
     * Appends the selector's list to networkQueue, then drops the native entries, for which
     * startNextNetwork has no branch and would start no load. A null or empty list leaves the
     * queue untouched; when called from startWaterfall the queue is then empty, so
     * startNextNetwork posts a failure at once.
     */
    public static void fetchNetworkList(AdCallback callback) {
        // fetch network list
        fetchedNetworks = AdNetworkSelector.setPlacementAndLoad(StringDecoder.a(""));
        // add fetched networks to queue
        if (fetchedNetworks != null && fetchedNetworks.size() > 0) {
            networkQueue.addAll(fetchedNetworks);
            networkQueue.remove(AdNetwork.MOPUBNATIVE);
            networkQueue.remove(AdNetwork.ADMOSTNATIVE);
            networkQueue.remove(AdNetwork.MAXNATIVE);
        }
        // Cleared here; startNextNetwork sets it again once a loader has been dispatched.
        lastRequestTime = 0;
    }

    /**
     * Peeks at the queue head without removing it, so the head stays the network in flight;
     * handleResult removes it on failure. An empty or null queue posts a failure result
     * immediately.
     */
    public synchronized static void startNextNetwork(AdCallback callback) {
        nextNetworkCallback = callback;
        if (networkQueue == null || networkQueue.size() <= 0) {
            sendSplashResult(false, null, nextNetworkCallback);
            return;
        }
        chosenNetwork = networkQueue.get(0);
        if (chosenNetwork == AdNetwork.ADMOB) {
            loadAdmob(nextNetworkCallback);
        } else if (chosenNetwork == AdNetwork.FACEBOOK) {
            requestFacebook(nextNetworkCallback);
        } else if (chosenNetwork == AdNetwork.MOPUB) {
            loadMopub(nextNetworkCallback);
        } else if (chosenNetwork == AdNetwork.MAX) {
            loadMaxInterstitial(nextNetworkCallback);
        } else if (chosenNetwork == AdNetwork.ADMOST) {
            loadAdmost(nextNetworkCallback);
        }
        // Stamped after dispatch. When a loader fails synchronously (no unit or no resumed
        // activity), handleResult has already run inside the call above, so this stamp is written
        // last.
        lastRequestTime = System.currentTimeMillis();
    }

    // AdMob app open ad
    public static AppOpenAd appOpenAd;

    public static AppOpenAd getAppOpenAd() {
        return appOpenAd;
    }

    public static AppOpenAd setAppOpenAd(AppOpenAd newAppOpenAd) {
        appOpenAd = newAppOpenAd;
        return appOpenAd;
    }

    /**
     * Records the outcome in static fields, then advances the waterfall under the queue lock.
     * Example: with the queue [FACEBOOK, MAX], a Facebook failure removes index 0 and starts MAX.
     * A MAX failure then leaves the queue empty and posts false with null.
     */
    public static void handleResult(boolean success, Object data, AdCallback callback) {
        resultSuccess = success;
        resultData = data;
        resultCallback = callback;
        synchronized (networkQueue) {
            if (resultSuccess) {
                // Clearing the queue on success makes the next startWaterfall skip the ten-second
                // check and fetch a fresh list.
                networkQueue.clear();
                lastRequestTime=0;
                sendSplashResult(resultSuccess, resultData, resultCallback);
            } else {
                // Guards remove(0), which throws on an empty list.
                if (networkQueue.size() > 0) {
                    networkQueue.remove(0);
                }
                lastRequestTime=0;
                if (networkQueue.size() > 0) {
                    AdWaterfall.startNextNetwork(resultCallback);
                } else {
                    networkQueue.clear();
                    // no networks left, send failure
                    sendSplashResult(resultSuccess, resultData, resultCallback);
                }
            }
        }
    }

    public static AdCallback admobCallback;

    public static void loadAdmob(AdCallback callback) {
        admobCallback = callback;
        loadAdmobAppOpen(admobCallback);
    }

    public static AdRequest admobRequest;
    public static AppOpenAd.AppOpenAdLoadCallback appOpenLoadCallback;
    public static AdRotationManager.AdEntry admobUnit;
    public static String admobAdUnitId;
    public static String admobNetworkId;

    /**
     * Takes the next AdMob unit from AdRotationManager for this placement. With none available,
     * the network fails at once so the waterfall moves on without waiting for the SDK.
     */
    public static void loadAdmobAppOpen(final AdCallback callback) {
        admobUnit = AdRotationManager.nextAd(adPlacementKey, AdNetwork.ADMOB.getValue());
        if (admobUnit == null) {
            DebugLog.logMessage(StringDecoder.a(""));
            // Reports to admobCallback, which loadAdmob sets to the same callback before calling
            // here.
            handleResult(false, null, admobCallback);
            return;
        }
        // The entry's label is the ad unit id; its link is kept as admobNetworkId.
        admobAdUnitId = admobUnit.getLabel();
        // the ad is loaded with this id; the test override below only changes the field
        String adUnitId = admobAdUnitId;
        admobNetworkId = admobUnit.getLink();

        if (AdTestConfig.logAdEvents == true) {
            admobAdUnitId = StringDecoder.a("");
        }

        admobRequest = new AdRequest.Builder().build();

        // Bridges the SDK callback to the waterfall. onAdLoaded stores the ad in appOpenAd before
        // reporting, so the result data is that same instance. onAdFailedToLoad keeps the error
        // readable through getLoadError.
        appOpenLoadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            public void onLoadSuccess(AppOpenAd ad) {
                DebugLog.logMessage(StringDecoder.a(""));
                notifyResult(true, getAppOpenAd(), callback);
            }

            public void onLoadFailure(LoadAdError error) {
                notifyResult(false, null, callback);
            }

            @Override
            public void onAdLoaded(AppOpenAd newAppOpenAd) {
                // This method is called when an app open ad is loaded.
                setAppOpenAd(newAppOpenAd);
                onLoadSuccess(getAppOpenAd());
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                setLoadError(loadAdError);
                DebugLog.logMessage(StringDecoder.a(""));
                onLoadFailure(getLoadError());
            }
        };

        // Loads with the application context in portrait orientation; the outcome arrives later
        // through appOpenLoadCallback.
        AppOpenAd.load(
                AppInitializer.getApplication(), adUnitId, admobRequest,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                appOpenLoadCallback);
    }

    public static LoadAdError getLoadError() {
        return loadError;
    }

    public static LoadAdError setLoadError(LoadAdError newLoadError) {
        loadError = newLoadError;
        return loadError;
    }

    public static InterstitialAdListener facebookListener;

    // Facebook interstitial
    public static InterstitialAd facebookInterstitial;

    public static AdRotationManager.AdEntry facebookUnit;
    public static String facebookAdUnitId;

    public static AdCallback facebookCallback;

    public static void requestFacebook(AdCallback callback) {
        facebookCallback = callback;
        loadFacebookInterstitial(facebookCallback);
    }

    /**
     * Follows the AdMob path: a missing Facebook unit fails immediately; otherwise an interstitial
     * is built for the unit's label and loaded asynchronously.
     */
    public static void loadFacebookInterstitial(final AdCallback callback) {
        facebookUnit = AdRotationManager.nextAd(adPlacementKey, AdNetwork.FACEBOOK.getValue());
        if (facebookUnit == null) {
            DebugLog.logMessage(StringDecoder.a(""));
            handleResult(false, null, facebookCallback);
            return;
        }
        // Marks the Facebook SDK as a debug build when the test config asks for it.
        if (AdTestConfig.useFacebook == true) {
            AdSettings.setDebugBuild(true);
        }
        facebookAdUnitId = facebookUnit.getLabel();

        // Captured as a final local so onLoaded reports this instance even if a later load
        // replaces facebookInterstitial.
        final InterstitialAd interstitial = new InterstitialAd(AppInitializer.getApplication(), facebookAdUnitId);
        facebookInterstitial = interstitial;
        // Load outcomes go to notifyResult with the callback captured for this load. Display and
        // click events go to AdScheduler, and the remaining events only record the Ad in static
        // fields.
        facebookListener = new InterstitialAdListener() {
            public void onClickHandled(Ad ad) {
                AdScheduler.onBackground();
            }

            public void onFailure(Ad ad, AdError error) {
                notifyResult(false, null, callback);
            }

            public void onLoaded(Ad ad) {
                DebugLog.logMessage(StringDecoder.a(""));
                notifyResult(true, interstitial, callback);
            }

            public void onDisplay(Ad ad) {
                AdScheduler.onResume();
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                setDisplayedAd(ad);
                // Called when the interstitial is displayed.
                onDisplay(getDisplayedAd());
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                setDismissedAd(ad);
                // Called when the interstitial is dismissed.
            }

            // Stores the ad and error before logging, so getLastError() is non-null when its code
            // is appended.
            @Override
            public void onError(Ad ad, AdError error) {
                // Interstitial ad failed to load
                setErrorAd(ad);
                setLastError(error);
                DebugLog.logMessage(StringDecoder.a("") + getLastError().getErrorCode());
                onFailure(getErrorAd(), getLastError());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                setLoadedAd(ad);
                // Interstitial ad is loaded and ready to be displayed
                onLoaded(getLoadedAd());
            }

            @Override
            public void onAdClicked(Ad ad) {
                setClickedAd(ad);
                // Ad clicked callback
                onClickHandled(getClickedAd());
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                setImpressionAd(ad);
                // Ad impression logged callback
            }
        };

        // The listener is attached through the load config; the result arrives asynchronously.
        interstitial
                .loadAd(interstitial.buildLoadAdConfig().withAdListener(facebookListener).build());
    }

    /**
     * The last Ad seen by each Facebook listener event; only that listener writes these fields.
     */
    public static Ad displayedAd;
    public static Ad dismissedAd;
    public static Ad loadedAd;
    public static Ad impressionAd;

    public static Ad getDisplayedAd() {
        return displayedAd;
    }

    public static Ad setDisplayedAd(Ad newDisplayedAd) {
        displayedAd = newDisplayedAd;
        return displayedAd;
    }

    public static Ad setDismissedAd(Ad newDismissedAd) {
        dismissedAd = newDismissedAd;
        return dismissedAd;
    }

    public static AdError getLastError() {
        return lastError;
    }

    public static AdError setLastError(AdError newLastError) {
        lastError = newLastError;
        return lastError;
    }

    public static Ad getErrorAd() {
        return errorAd;
    }

    public static Ad setErrorAd(Ad newErrorAd) {
        errorAd = newErrorAd;
        return errorAd;
    }

    public static Ad getLoadedAd() {
        return loadedAd;
    }

    public static Ad setLoadedAd(Ad newLoadedAd) {
        loadedAd = newLoadedAd;
        return loadedAd;
    }

    public static Ad getClickedAd() {
        return clickedAd;
    }

    public static Ad setClickedAd(Ad newClickedAd) {
        clickedAd = newClickedAd;
        return clickedAd;
    }

    public static Ad setImpressionAd(Ad newImpressionAd) {
        impressionAd = newImpressionAd;
        return impressionAd;
    }

    /**
     * Keeps a copy of the last posted outcome, then posts one TRIG_LOAD_SPLASH_RESULT event. The
     * event carries the success flag, the loaded ad object (an AppOpenAd, Facebook InterstitialAd
     * or MaxInterstitialAd) or null, and the caller's callback.
     */
    public static void sendSplashResult(boolean success, Object data, AdCallback callback) {
        splashSuccess = success;
        splashResultData = data;
        splashCallback = callback;

        // Post the splash load result
        AdsBootstrap.init(new NativeResultEvent.Builder(
                NativeResultEvent.Type.TRIG_LOAD_SPLASH_RESULT,
                splashSuccess, splashResultData).withCallback(splashCallback).build());
    }

    // MAX interstitial
    public static MaxInterstitialAd maxInterstitial;

    public static AdRotationManager.AdEntry maxUnit;
    public static String maxAdUnitId;
    public static String maxNetworkId;

    public static AdCallback maxCallback;

    /**
     * Picks the next MAX unit and hands it to loadMaxAd through the maxUnit field.
     */
    public static void loadMaxInterstitial(AdCallback callback) {
        maxCallback = callback;

        maxUnit = AdRotationManager.nextAd(adPlacementKey, AdNetwork.MAX.getValue());
        loadMaxAd(maxCallback, maxUnit);
    }

    public static void loadMaxAd(AdCallback callback, AdRotationManager.AdEntry adEntry) {
        // Reads the maxUnit field rather than the adEntry argument, after
        // AdTestConfig.useMaxTestAd may swap it. A null result fails the network at once.
        maxUnit = AdTestConfig.useMaxTestAd(maxUnit);
        if (maxUnit == null) {
            DebugLog.logMessage(StringDecoder.a(""));
            handleResult(false, null, maxCallback);
            return;
        }
        maxAdUnitId = maxUnit.getLabel();
        maxNetworkId = maxUnit.getLink();

        // MaxInterstitialAd is built with an Activity, so the currently resumed one is used; with
        // none in front the network fails immediately.
        Activity activity = ActivityTracker.getResumedActivity();

        if (activity != null) {
            maxInterstitial = new MaxInterstitialAd(maxAdUnitId, activity);
            maxInterstitial.setListener(new MaxAdListener() {
                @Override
                public void onAdLoaded(MaxAd ad) {
                    DebugLog.logMessage(StringDecoder.a(""));
                    // Reads maxCallback when the SDK reports, so a newer MAX load started before
                    // this one finishes receives this report.
                    notifyResult(true, getMaxInterstitial(), getMaxCallback());
                }

                @Override
                public void onAdLoadFailed(final String adUnitIdentifier, final MaxError error) {
                    DebugLog.logMessage(StringDecoder.a("") + error.getCode());
                    notifyResult(false, null, getMaxCallback());
                }

                @Override
                public void onAdDisplayed(final MaxAd ad) {
                }

                @Override
                public void onAdClicked(final MaxAd ad) {
                }

                @Override
                public void onAdHidden(final MaxAd ad) {
                }

                @Override
                public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
                }
            });

            maxInterstitial.loadAd();
        } else {
            DebugLog.logMessage(StringDecoder.a(""));
            handleResult(false, null, maxCallback);
        }
    }

    public static MaxInterstitialAd getMaxInterstitial() {
        return maxInterstitial;
    }

    public static AdCallback getMaxCallback() {
        return maxCallback;
    }

    /**
     * The single entry point the SDK listeners use to report into handleResult.
     */
    public static void notifyResult(boolean success, Object data, AdCallback callback) {
        handleResult(success, data, callback);
    }

    public static void loadMopub(AdCallback callback) {
    }

    public static void loadAdmost(AdCallback callback) {
    }

}
