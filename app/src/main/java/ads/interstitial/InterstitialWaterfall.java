/*
 * Loads one interstitial by walking an ordered queue of ad networks. loadInterstitial fills
 * networkQueue from AdNetworkSelector, and loadNext starts the loader for the network at the head
 * of the queue. The ADMOB, FACEBOOK, MAX and MAXNATIVE loaders end in finishLoad, either directly
 * when no ad unit is available or through notifyResult from their SDK callbacks. On success
 * finishLoad empties the queue; on failure it drops the head and tries the next network. The final
 * outcome goes to dispatchResult, which hands AdsBootstrap.init an event carrying the loaded
 * object: an AdMob or Facebook interstitial, a MaxInterstitialAd or a NativeAdPresenter.AdHolder.
 * lastRequestTime marks a running waterfall so repeat requests within ten seconds are ignored, and
 * all state is static and shared across calls.
 */
package ads.interstitial;

import androidx.annotation.NonNull;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.ArrayList;
import java.util.List;

import ads3.AdTestConfig;
import ads3.NativeAdPresenter;
import ads.AdCallback;
import ads.ConfigFacade;
import app.ads4.AdRotationManager;
import app.text.AppInitializer;
import app.lifecycle.ActivityTracker;
import app.ads3.DebugLog;
import ads.mediation.AdNetworkSelector;
import ads.mediation.AdsBootstrap;
import ads6.AdNetwork;
import app.ads2.AdScheduler;
import ads7.AdSdkInitializer;
import util.StringDecoder;

/**
 * Loads interstitial ads by trying the configured networks one after another.
 */
public class InterstitialWaterfall {

    /**
     * Key passed to AdRotationManager.nextAd by every loader to pick the next ad unit of a
     * network.
     */
    public static final String adUnitKey = ConfigFacade.initSession(StringDecoder.decode(""));
    /**
     * Set when loadNext starts a network, reset to 0 by finishLoad and resetRequestTime;
     * loadInterstitial treats zero, or a time more than ten seconds old, as no request running.
     */
    public static long lastRequestTime = 0L;

    public static InterstitialAdListener facebookListener;
    public static InterstitialAd facebookInterstitial;
    public static AdNetwork currentNetwork;
    public static AdCallback adCallback;
    public static List<AdNetwork> networkQueueResults;
    /**
     * Networks still to try, head first; loadInterstitial and finishLoad both lock on this list
     * while changing it.
     */
    public static List<AdNetwork> networkQueue = new ArrayList<>();

    public static AdRotationManager.AdEntry maxNativeUnit;
    public static String maxNativeAdUnitId;
    public static MaxNativeAdLoader maxNativeLoader;
    public static NativeAdPresenter.AdHolder nativeAdWrapper;
    public static AdCallback maxNativeCallback;
    public static AdRotationManager.AdEntry maxAdUnit;
    public static AdRotationManager.AdEntry facebookUnit;
    public static String str_maxAdUnitId;
    public static MaxInterstitialAd maxInterstitialAd;
    public static AdCallback maxCallback;
    public static String str_maxAdUnit;
    public static String str_facebookAdUnitId;
    public static AdCallback admobCallback;
    public static AdCallback facebookCallback;
    public static AdRotationManager.AdEntry admobUnit;
    public static String str_admobAdUnit;

    /**
     * Callback of the current loadNext call, handed to the loader of the head network.
     */
    public static AdCallback currentCallback;
    public static int lastErrorCode;

    /**
     * These three hold the last values passed to dispatchResult.
     */
    public static Object adResult;
    public static AdCallback maxResultCallback;
    public static boolean lastResultSuccess;

    /**
     * Arguments of the latest finishLoad call; the callback is passed on to loadNext or
     * dispatchResult.
     */
    public static AdCallback finalCallback;
    public static boolean resultSuccess;
    public static Object resultObject;

    /**
     * Latest Facebook listener arguments; handleError reads lastAdError for its log line.
     */
    public static Ad shownAd;
    public static Ad dismissedAd;
    public static Ad failedAd;
    public static AdError lastAdError;
    public static Ad loadedAd;
    public static Ad clickedAd;
    public static Ad loggedAd;
    public static AdRequest admobRequest;
    public static String str_admobExtra;

    /**
     * This and the setters below store the argument and return it, so the Facebook listener routes
     * each callback through these fields.
     */
    public static Ad setShownAd(Ad ad) {
        shownAd = ad;
        return ad;
    }

    public static Ad setDismissedAd(Ad ad) {
        dismissedAd = ad;
        return ad;
    }

    public static Ad setFailedAd(Ad ad) {
        failedAd = ad;
        return ad;
    }

    public static AdError setLastAdError(AdError error) {
        lastAdError = error;
        return error;
    }

    public static Ad setLoadedAd(Ad ad) {
        loadedAd = ad;
        return ad;
    }

    public static Ad setClickedAd(Ad ad) {
        clickedAd = ad;
        return ad;
    }

    public static Ad setLoggedAd(Ad ad) {
        loggedAd = ad;
        return ad;
    }

    public static MaxInterstitialAd getMaxInterstitialAd() {
        return maxInterstitialAd;
    }

    /**
     * Final outcome of the waterfall: result is null on failure and the loaded ad object on
     * success, wrapped with the callback in a TRIG_LOAD_INTERSTITIAL_RESULT event.
     */
    public static void dispatchResult(boolean success, Object result, AdCallback callback) {
        lastResultSuccess = success;
        adResult = result;
        maxResultCallback = callback;
        AdsBootstrap.init(new NativeResultEvent.Builder(NativeResultEvent.EventType.TRIG_LOAD_INTERSTITIAL_RESULT, lastResultSuccess, adResult).setCallback(maxResultCallback).build());
    }

    /**
     * Starts only the head network, which stays in the queue until finishLoad removes it, so a
     * failed network is dropped exactly once; a null or empty queue dispatches failure at once.
     */
    public static synchronized void loadNext(AdCallback callback) {
        currentCallback = callback;
        if (networkQueue != null && networkQueue.size() > 0) {
            currentNetwork = networkQueue.get(0);
            if (currentNetwork == AdNetwork.ADMOB) {
                loadAdmob(currentCallback);
            } else if (currentNetwork == AdNetwork.FACEBOOK) {
                loadFacebook(currentCallback);
            } else if (currentNetwork == AdNetwork.MOPUBNATIVE) {
                // MOPUB and MOPUBNATIVE loaders request nothing, and ADMOST, ADMOSTNATIVE and any
                // unlisted network start no load either.
                loadMopubNative(currentCallback);
            } else if (currentNetwork == AdNetwork.MOPUB) {
                loadMopub(currentCallback);
            } else if (currentNetwork == AdNetwork.MAX) {
                loadMaxInterstitial(currentCallback);
            } else if (currentNetwork != AdNetwork.ADMOST && currentNetwork != AdNetwork.ADMOSTNATIVE) {
                if (currentNetwork == AdNetwork.MAXNATIVE) {
                    loadMaxNative(currentCallback);
                }
            }

            // The timestamp is taken after any network is started, including one that starts no
            // load, so loadInterstitial's ten-second window covers it too.
            lastRequestTime = System.currentTimeMillis();
        } else {
            dispatchResult(false, null, currentCallback);
        }

    }

    public static int setLastErrorCode(int code) {
        lastErrorCode = code;
        return code;
    }

    public static int getLastErrorCode() {
        return lastErrorCode;
    }

    public static AdCallback getMaxCallback() {
        return maxCallback;
    }

    public static NativeAdPresenter.AdHolder getNativeAdWrapper() {
        return nativeAdWrapper;
    }

    public static AdCallback getMaxNativeCallback() {
        return maxNativeCallback;
    }

    public static Ad getShownAd() {
        return shownAd;
    }

    public static Ad getFailedAd() {
        return failedAd;
    }

    public static AdError getLastAdError() {
        return lastAdError;
    }

    public static Ad getLoadedAd() {
        return loadedAd;
    }

    public static Ad getClickedAd() {
        return clickedAd;
    }

    /**
     * On success the queue is emptied and the result dispatched; on failure the next network is tried,
     * and the failure is dispatched once no network is left.
     */
    public static void finishLoad(boolean success, Object result, AdCallback callback) {
        resultSuccess = success;
        resultObject = result;
        finalCallback = callback;
        // Locks the queue so a result callback and a new loadInterstitial do not change it at the
        // same time.
        synchronized(networkQueue) {
            if (resultSuccess) {
                networkQueue.clear();
                lastRequestTime = 0L;
                dispatchResult(resultSuccess, resultObject, finalCallback);
            } else {
                // Example: with the queue [ADMOB, MAX], an AdMob failure removes ADMOB and
                // loadNext starts MAX; if MAX also fails the queue is empty and failure is
                // dispatched with a null result.
                if (networkQueue.size() > 0) {
                    networkQueue.remove(0);
                }

                // Cleared before the next network starts, so loadNext stamps a fresh start time.
                lastRequestTime = 0L;
                if (networkQueue.size() > 0) {
                    loadNext(finalCallback);
                } else {
                    networkQueue.clear();
                    dispatchResult(resultSuccess, resultObject, finalCallback);
                }
            }

        }
    }

    /**
     * Only resets the timestamp; both parameters are ignored.
     */
    public static void resetRequestTime(AdCallback callback, List<AdNetwork> networks) {
        lastRequestTime = 0L;
    }

    /**
     * Picks the next AdMob unit; when none is available the waterfall moves on through finishLoad,
     * otherwise the asynchronous load reports through notifyResult with the callback captured
     * here.
     */
    public static void loadAdmobInterstitial(AdCallback callback) {
        admobUnit = AdRotationManager.nextAd(adUnitKey, AdNetwork.ADMOB.getValue());
        if (admobUnit == null) {
            DebugLog.logMessage(StringDecoder.decode(""));
            finishLoad(false, null, admobCallback);
        } else {
            str_admobAdUnit = admobUnit.getLabel();
            str_admobExtra = admobUnit.getLink();
            if (AdTestConfig.logAdEvents) {
                // With AdTestConfig.logAdEvents set, the rotated unit id is replaced by a fixed
                // decoded id before loading.
                str_admobAdUnit = StringDecoder.decode("");
            }

            admobRequest = (new AdRequest.Builder()).build();
            InterstitialAdLoadCallback loadCallback = new InterstitialAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError error) {
                    // The code is saved before the super call so handleFailed can read it back
                    // through getLastErrorCode.
                    InterstitialWaterfall.setLastErrorCode(error.getCode());
                    super.onAdFailedToLoad(error);
                    this.handleFailed(InterstitialWaterfall.getLastErrorCode());
                }

                @Override
                public void onAdLoaded(@NonNull com.google.android.gms.ads.interstitial.InterstitialAd ad) {
                    super.onAdLoaded(ad);
                    this.handleLoaded(ad);
                }

                public void handleLoaded(com.google.android.gms.ads.interstitial.InterstitialAd ad) {
                    DebugLog.logMessage(StringDecoder.decode(""));
                    InterstitialWaterfall.notifyResult(true, ad, callback);
                }

                public void handleFailed(int errorCode) {
                    DebugLog.logMessage(StringDecoder.decode(""));
                    InterstitialWaterfall.notifyResult(false, null, callback);
                }
            };
            com.google.android.gms.ads.interstitial.InterstitialAd.load(AppInitializer.getApplication(), str_admobAdUnit, admobRequest, loadCallback);
        }
    }

    /**
     * Starts a new waterfall unless one is still running. Example: a load started at t=1000 ms
     * blocks calls until t=11000 ms; a call at t=5000 returns without loading, and one at t=12000
     * clears the old queue and rebuilds it.
     */
    public static void loadInterstitial(AdCallback callback) {
        // Stored before the check, so even an ignored call replaces adCallback; the running
        // waterfall keeps reporting through the callbacks its loaders captured.
        adCallback = callback;
        synchronized(networkQueue) {
            if (networkQueue != null && networkQueue.size() > 0) {
                // A request started less than 10 seconds ago is still running.
                if (lastRequestTime != 0L && System.currentTimeMillis() < lastRequestTime + 10000L) {
                    return;
                }

                networkQueue.clear();
            }

            // The selector's list for this placement is appended; a null or empty list leaves the
            // queue empty, and loadNext then dispatches failure.
            networkQueueResults = AdNetworkSelector.setPlacementAndLoad(StringDecoder.decode(""));
            if (networkQueueResults != null && networkQueueResults.size() > 0) {
                networkQueue.addAll(networkQueueResults);
            }

            resetRequestTime(adCallback, networkQueueResults);
        }

        // Called outside the queue lock; loadNext is synchronized on the class instead.
        loadNext(adCallback);
    }

    public static void loadAdmob(AdCallback callback) {
        admobCallback = callback;
        loadAdmobInterstitial(admobCallback);
    }

    public static void loadFacebook(AdCallback callback) {
        facebookCallback = callback;
        loadFacebookInterstitial(facebookCallback);
    }

    public static void loadMopub(AdCallback callback) {
        // Nothing to load for this network.
    }

    public static void loadFacebookInterstitial(AdCallback callback) {
        facebookUnit = AdRotationManager.nextAd(adUnitKey, AdNetwork.FACEBOOK.getValue());
        // Test-ad substitution happens before the null check, so its result decides whether
        // Facebook is skipped.
        facebookUnit = AdTestConfig.useFacebookTestAd(facebookUnit);
        if (facebookUnit == null) {
            DebugLog.logMessage(StringDecoder.decode(""));
            finishLoad(false, null, facebookCallback);
        } else {
            if (AdTestConfig.useFacebook) {
                // Debug-build mode is switched on only when AdTestConfig.useFacebook is set.
                AdSettings.setDebugBuild(true);
            }

            str_facebookAdUnitId = facebookUnit.getLabel();
            InterstitialAd interstitial = new InterstitialAd(AppInitializer.getApplication(), str_facebookAdUnitId);
            facebookInterstitial = interstitial;
            // Clicks pause AdScheduler and display resumes it; load and error feed the waterfall,
            // while dismissal and impression are only recorded.
            facebookListener = new InterstitialAdListener() {
                public final void pauseAds(Ad ad) {
                    AdScheduler.onBackground();
                }

                public final void resumeAds(Ad ad) {
                    AdScheduler.onResume();
                }

                @Override
                public void onAdClicked(Ad ad) {
                    InterstitialWaterfall.setClickedAd(ad);
                    this.pauseAds(InterstitialWaterfall.getClickedAd());
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    InterstitialWaterfall.setLoadedAd(ad);
                    this.handleLoad(InterstitialWaterfall.getLoadedAd());
                }

                @Override
                public void onError(Ad ad, AdError error) {
                    InterstitialWaterfall.setFailedAd(ad);
                    InterstitialWaterfall.setLastAdError(error);
                    this.handleError(InterstitialWaterfall.getFailedAd(), InterstitialWaterfall.getLastAdError());
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    InterstitialWaterfall.setDismissedAd(ad);
                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    InterstitialWaterfall.setShownAd(ad);
                    this.resumeAds(InterstitialWaterfall.getShownAd());
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    InterstitialWaterfall.setLoggedAd(ad);
                }

                public void handleError(Ad ad, AdError error) {
                    // The error code comes from lastAdError, which onError sets just before this
                    // call.
                    DebugLog.logMessage(StringDecoder.decode("") + InterstitialWaterfall.getLastAdError().getErrorCode());
                    InterstitialWaterfall.notifyResult(false, null, callback);
                }

                public final void handleLoad(Ad ad) {
                    DebugLog.logMessage(StringDecoder.decode(""));
                    // The InterstitialAd object itself, not the Ad passed to onAdLoaded, becomes
                    // the waterfall result, the type InterstitialPresenter.showAd checks for.
                    InterstitialWaterfall.notifyResult(true, interstitial, callback);
                }
            };
            // The listener is attached through the load config, so it has to exist before loadAd
            // is called.
            interstitial.loadAd(interstitial.buildLoadAdConfig().withAdListener(facebookListener).build());
        }
    }

    public static void loadMopubNative(AdCallback callback) {
        // Nothing to load for this network.
    }

    /**
     * Picks the next MAX native unit and creates an AdHolder for it before loading; the holder is
     * the result handed on once the view arrives.
     */
    public static void loadMaxNative(AdCallback callback) {
        maxNativeCallback = callback;
        maxNativeUnit = AdRotationManager.nextAd(adUnitKey, AdNetwork.MAXNATIVE.getValue());
        if (maxNativeUnit == null) {
            DebugLog.logMessage(StringDecoder.decode(""));
            finishLoad(false, null, maxNativeCallback);
        } else {
            maxNativeAdUnitId = maxNativeUnit.getLabel();
            maxNativeLoader = new MaxNativeAdLoader(maxNativeAdUnitId, AppInitializer.getApplication());
            nativeAdWrapper = new NativeAdPresenter.AdHolder(maxNativeAdUnitId);
            maxNativeLoader.setNativeAdListener(new MaxNativeAdListener() {
                @Override
                public void onNativeAdLoaded(MaxNativeAdView view, MaxAd ad) {
                    super.onNativeAdLoaded(view, ad);
                    // Attaching the view here is what lets InterstitialPresenter.showNativeAd
                    // accept the holder later.
                    InterstitialWaterfall.getNativeAdWrapper().setAdView(view);
                    InterstitialWaterfall.notifyResult(true, InterstitialWaterfall.getNativeAdWrapper(), InterstitialWaterfall.getMaxNativeCallback());
                }

                @Override
                public void onNativeAdClicked(MaxAd ad) {
                    super.onNativeAdClicked(ad);
                    // Clicks are forwarded only when a click listener has been set on the holder.
                    if (InterstitialWaterfall.getNativeAdWrapper() != null && InterstitialWaterfall.getNativeAdWrapper().getClickListener() != null) {
                        InterstitialWaterfall.getNativeAdWrapper().getClickListener().onNativeAdClicked(ad);
                    }

                }

                @Override
                public void onNativeAdLoadFailed(String adUnitId, MaxError error) {
                    super.onNativeAdLoadFailed(adUnitId, error);
                    InterstitialWaterfall.notifyResult(false, null, InterstitialWaterfall.getMaxNativeCallback());
                }
            });
            // The view is built from AdSdkInitializer's interstitial binder and filled in by the
            // loader.
            MaxNativeAdView adView = new MaxNativeAdView(AdSdkInitializer.buildInterstitialBinder(), AppInitializer.getApplication());
            maxNativeLoader.loadAd(adView);
        }
    }

    /**
     * Single entry from the SDK callbacks into finishLoad.
     */
    public static void notifyResult(boolean success, Object result, AdCallback callback) {
        finishLoad(success, result, callback);
    }

    /**
     * Stores the next MAX unit in the maxAdUnit field, which loadMaxAd reads.
     */
    public static void loadMaxInterstitial(AdCallback callback) {
        maxCallback = callback;
        maxAdUnit = AdRotationManager.nextAd(adUnitKey, AdNetwork.MAX.getValue());
        loadMaxAd(maxCallback, maxAdUnit);
    }

    public static void loadMaxAd(AdCallback callback, AdRotationManager.AdEntry adUnit) {
        // Test substitution runs before the null check, and loadMaxAd works on the maxAdUnit
        // field.
        maxAdUnit = AdTestConfig.useMaxTestAd(maxAdUnit);
        if (maxAdUnit == null) {
            DebugLog.logMessage(StringDecoder.decode(""));
            finishLoad(false, null, maxCallback);
        } else {
            str_maxAdUnitId = maxAdUnit.getLabel();
            str_maxAdUnit = maxAdUnit.getLink();
            // MaxInterstitialAd is built with an activity, so without a resumed one the network is
            // skipped.
            if (ActivityTracker.getResumedActivity() == null) {
                DebugLog.logMessage(StringDecoder.decode(""));
                finishLoad(false, null, maxCallback);
            } else {
                maxInterstitialAd = new MaxInterstitialAd(str_maxAdUnitId, ActivityTracker.getResumedActivity());
                // Only load success and load failure feed the waterfall; the display callbacks are
                // empty, and InterstitialPresenter.showMax sets its own listener on the ad before
                // showing it.
                MaxAdListener listener = new MaxAdListener() {
                    @Override
                    public void onAdLoaded(MaxAd ad) {
                        DebugLog.logMessage(StringDecoder.decode(""));
                        // The MaxInterstitialAd itself is the result, matching the type
                        // InterstitialPresenter.showAd checks for.
                        InterstitialWaterfall.notifyResult(true, InterstitialWaterfall.getMaxInterstitialAd(), InterstitialWaterfall.getMaxCallback());
                    }

                    @Override
                    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                    }

                    @Override
                    public void onAdHidden(MaxAd ad) {
                    }

                    @Override
                    public void onAdClicked(MaxAd ad) {
                    }

                    @Override
                    public void onAdLoadFailed(String adUnitId, MaxError error) {
                        DebugLog.logMessage(StringDecoder.decode("") + error.getCode());
                        InterstitialWaterfall.notifyResult(false, null, InterstitialWaterfall.getMaxCallback());
                    }

                    @Override
                    public void onAdDisplayed(MaxAd ad) {
                    }
                };
                maxInterstitialAd.setListener(listener);
                maxInterstitialAd.loadAd();
            }
        }
    }
}
