/*
 * Loads one interstitial or native ad for a request by trying a list of ad networks in turn until
 * one succeeds or the list runs out. requestSourceList fills pendingSources from AdCategories,
 * limited by the configured load interval, and dispatchRequest hands the head of that list to the
 * loader for that network. Each loader either fails at once when no config entry exists, or starts
 * an asynchronous SDK load whose callbacks end in completeRequest. On failure, completeRequest
 * drops the head and dispatches again. A success stores the ad through AdCategories.saveLoadedAd
 * and resets the timers, while running out of sources posts a NativeResultEvent. All state lives
 * in static fields, so every caller shares one pendingSources list and one set of last-request
 * fields.
 */
package ads4;

import android.app.Activity;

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
import com.selvelix.workout.fitness.home.jian015lite.lib.ui.rating.ContentWxyActivity;

import app.ads4.AdRotationManager;
import ads.AdCategories;
import ads6.AdNetwork;
import ads3.AdTestConfig;
import ads3.NativeAdPresenter;
import ads.interstitial.NativeResultEvent;
import ads.interstitial.InterstitialPresenter;
import ads7.MainThreadScheduler;
import ads7.AdSdkInitializer;
import app.lifecycle.ActivityTracker;
import app.ads.SettingsManager;
import app.text.AppInitializer;
import app.ads2.AdScheduler;
import app.ads3.AdIntervalTracker;
import app.ads3.DebugLog;
import ads.mediation.AdsBootstrap;
import app.util.StringDecoder;

import java.util.ArrayList;
import java.util.List;

public class InterstitialAdManager {


    /**
     * Loader, holder and request of the latest MAX native load; the listener reads nativeAdWrapper
     * and nativeRequest back when each callback fires rather than capturing them.
     */
    public static MaxNativeAdLoader maxNativeLoader;
    public static NativeAdPresenter.AdHolder nativeAdWrapper;
    public static AdCategories.AdConfigState nativeRequest;
    public static AdRotationManager.AdEntry nativeConfig;
    public static String nativeAdUnitId;
    /**
     * Interstitial created by requestMax; its load callback reports this static field itself as
     * the result.
     */
    public static MaxInterstitialAd maxInterstitial;


    /**
     * Built fresh for each AdMob load.
     */
    public static AdRequest admobAdRequest;
    public static String admobExtraId;
    public static AdRotationManager.AdEntry admobConfig;
    public static String admobAdUnitId;
    /**
     * Last AdMob load error code, written by the failure callback before the next source is tried.
     */
    public static int lastErrorCode;

    /**
     * These setters store a Facebook callback argument in a static field and return it, so the
     * listener can stash the value and read it back through the matching getter.
     */
    public static Ad setErrorAd(Ad ad) {
        errorAd = ad;
        return ad;
    }

    public static AdError setLastAdError(AdError adError) {
        lastAdError = adError;
        return adError;
    }

    public static Ad setImpressionAd(Ad ad) {
        impressionAd = ad;
        return ad;
    }

    /**
     * admobRequest must be set first, because loadAdmobInterstitial looks up its config through
     * this field rather than its own parameter.
     */
    public static void requestAdmob(AdCategories.AdConfigState adConfigState) {
        admobRequest = adConfigState;
        loadAdmobInterstitial(adConfigState);

    }

    public static Ad setDismissedAd(Ad ad) {
        dismissedAd = ad;
        return ad;
    }

    /**
     * Entry point for a load; refreshSourceList reads listRequest instead of its parameter, so
     * this assignment comes first.
     */
    public static void requestSourceList(AdCategories.AdConfigState adConfigState) {
        listRequest = adConfigState;
        refreshSourceList(adConfigState);
    }

    public static void loadAdmobInterstitial(AdCategories.AdConfigState adConfigState) {
        // A missing AdMob entry for this key counts as a failure, so completeRequest moves on to
        // the next source without any network call.
        admobConfig = AdCategories.getAdEntry(admobRequest.getKey(), AdNetwork.ADMOB.getValue());
        if (admobConfig == null) {
            DebugLog.logMessage(StringDecoder.decode(""));
            completeRequest(admobRequest, false, null);
            return;
        }
        admobAdUnitId = admobConfig.getLabel();
        admobExtraId = admobConfig.getLink();
        // With this test switch on, the configured unit id is replaced by a fixed decoded id,
        // while admobExtraId still holds the configured link.
        if (AdTestConfig.logAdEvents) {
            admobAdUnitId = StringDecoder.decode("");
        }
        admobAdRequest = new AdRequest.Builder().build();
        InterstitialAdLoadCallback loadCallback = new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                // The code is kept for getLastErrorCode, but handleFailure does not branch on it:
                // every AdMob failure advances the list the same way.
                setLastErrorCode(adError.getCode());
                super.onAdFailedToLoad(adError);
                handleFailure(getLastErrorCode());
            }

            @Override
            public void onAdLoaded(@NonNull com.google.android.gms.ads.interstitial.InterstitialAd ad) {
                super.onAdLoaded(ad);
                // The loaded AdMob InterstitialAd itself becomes the result passed on to
                // AdCategories.saveLoadedAd.
                handleLoaded(ad);
            }

            private void handleLoaded(com.google.android.gms.ads.interstitial.InterstitialAd ad) {
                DebugLog.logMessage(StringDecoder.decode(""));

                finishRequest(adConfigState, true, ad);
            }

            private void handleFailure(int errorCode) {
                DebugLog.logMessage(StringDecoder.decode(""));
                finishRequest(adConfigState, false, null);
            }

        };
        // Loads with the application context, so unlike requestMax this path does not need a
        // resumed Activity.
        com.google.android.gms.ads.interstitial.InterstitialAd.load(AppInitializer.getApplication(), admobAdUnitId, admobAdRequest, loadCallback);

    }

    public static int setLastErrorCode(int adError) {
        lastErrorCode = adError;
        return adError;
    }

    /**
     * completeRequest calls this when no source is left; it snapshots the outcome into static
     * fields and sends it, with the request, as an OVER_LOAD_RESULT event through
     * AdsBootstrap.init.
     */
    public static void postLoadResult(boolean success, Object result, AdCategories.AdConfigState adConfigState) {
        resultSuccess = success;
        resultAd = result;
        resultRequest = adConfigState;
        AdsBootstrap.init(
                new NativeResultEvent.Builder(NativeResultEvent.Type.OVER_LOAD_RESULT, resultSuccess, resultAd)
                        .setRequest(resultRequest)
                        .build()
        );

    }

    public static void requestAdmost(AdCategories.AdConfigState adConfigState) {


    }

    public static AdCategories.AdConfigState listRequest;
    public static Object completedAd;
    public static Ad dismissedAd;

    public static int getLastErrorCode() {
        return lastErrorCode;
    }

    public static Object resultAd;
    /**
     * Network at the head of pendingSources when dispatchRequest last ran.
     */
    public static AdNetwork currentSource;

    public static Ad getErrorAd() {
        return errorAd;
    }

    public static AdCategories.AdConfigState admobRequest;
    public static Ad errorAd;
    public static boolean resultSuccess;
    public static AdCategories.AdConfigState maxRequest;
    public static AdCategories.AdConfigState currentRequest;
    public static AdCategories.AdConfigState completedRequest;
    public static Ad displayedAd;
    public static InterstitialAd facebookInterstitial;
    public static String facebookAdUnitId;
    public static AdError lastAdError;

    // Rebuilds the list of ad sources to try, at most once per fetch interval
    public static void refreshSourceList(AdCategories.AdConfigState adConfigState) {
        // Re-read on every call, so a changed setting applies at the next refresh; 30 seconds
        // becomes 30000 ms.
        fetchIntervalMillis = SettingsManager.getInstance(AppInitializer.getApplication()).getAdLoadIntervalSeconds() * 1000L;
        synchronized (pendingSources) {
            // Checked before the interval limit, using listRequest's key; a skipped key leaves
            // pendingSources and lastFetchTime untouched and dispatches nothing.
            if (AdCategories.shouldSkipLoad(listRequest.getKey())) return;
            // With a 10000 ms interval and lastFetchTime 50000, any call before 60000 returns
            // without dispatching; completeRequest sets lastFetchTime back to 0 after a result,
            // which lifts the limit.
            if (lastFetchTime != 0 && System.currentTimeMillis() < lastFetchTime + fetchIntervalMillis)
                return;
            if (pendingSources != null && pendingSources.size() > 0) {
                pendingSources.clear();
            }
            // The returned list becomes the new order of attempts; a null or empty list leaves
            // pendingSources empty, and dispatchRequest then does nothing.
            fetchedSources = AdCategories.getSources(listRequest.getKey(), listRequest.getOptions());
            if (fetchedSources != null && fetchedSources.size() > 0) {
                pendingSources.addAll(fetchedSources);
            }
            // Stamped even when no source was found, so an empty result still holds off refreshes
            // for one interval.
            lastFetchTime = System.currentTimeMillis();
        }

        // Runs after the pendingSources lock is released; dispatchRequest takes the class lock
        // instead.
        dispatchRequest(listRequest);
    }

    /**
     * Networks still to try, head first; its monitor guards both refreshes and completions.
     */
    public static final List<AdNetwork> pendingSources = new ArrayList<>();
    /**
     * 0 means no interval limit is in force.
     */
    public static long lastFetchTime = 0L;


    public static void requestMax(AdCategories.AdConfigState adConfigState) {

        maxRequest = adConfigState;
        // A null from AdTestConfig.useMaxTestAd fails this source immediately, like a missing
        // entry.
        maxConfig = AdTestConfig.useMaxTestAd(AdCategories.getAdEntry(adConfigState.getKey(), AdNetwork.MAX.getValue()));
        if (maxConfig == null) {
            DebugLog.logMessage(StringDecoder.decode(""));
            completeRequest(maxRequest, false, null);
            return;
        }

        maxAdUnitId = maxConfig.getLabel();
        maxExtraId = maxConfig.getLink();
        // MaxInterstitialAd is built with an Activity, so without a resumed one from
        // ActivityTracker this source fails and the next one is tried.
        activity = ActivityTracker.getResumedActivity();
        if (activity == null) {
            DebugLog.logMessage(StringDecoder.decode(""));
            completeRequest(maxRequest, false, null);
            return;
        }
        maxInterstitial = new MaxInterstitialAd(maxAdUnitId, activity);
        maxInterstitial.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                DebugLog.logMessage(StringDecoder.decode(""));

                // Reports maxRequest and maxInterstitial as they stand when the callback fires;
                // the interstitial object is the saved result.
                finishRequest(getMaxRequest(), true, getMaxInterstitial());
            }

            // The display, hide, click and display-fail callbacks do nothing; only the two load
            // outcomes drive the list.
            @Override
            public void onAdDisplayed(MaxAd ad) {
            }

            @Override
            public void onAdHidden(MaxAd ad) {
            }

            @Override
            public void onAdClicked(MaxAd ad) {
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {

                DebugLog.logMessage(StringDecoder.decode(""));
                finishRequest(getMaxRequest(), false, null);
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
            }
        });
        maxInterstitial.loadAd();

    }

    public static boolean completedSuccess;
    public static AdCategories.AdConfigState resultRequest;
    public static AdRotationManager.AdEntry maxConfig;
    public static AdCategories.AdConfigState facebookRequest;

    public static MaxInterstitialAd getMaxInterstitial() {
        return maxInterstitial;
    }

    public static Ad getDisplayedAd() {
        return displayedAd;
    }

    public static Ad setDisplayedAd(Ad ad) {
        displayedAd = ad;
        return ad;
    }

    public static void requestMaxNative(AdCategories.AdConfigState adConfigState) {
        nativeRequest = adConfigState;
        // Looked up under the MAXNATIVE network value, separately from the MAX interstitial entry.
        nativeConfig = AdCategories.getAdEntry(adConfigState.getKey(), AdNetwork.MAXNATIVE.getValue());
        if (nativeConfig == null) {
            DebugLog.logMessage(StringDecoder.decode(""));

            completeRequest(nativeRequest, false, null);
            return;
        }

        nativeAdUnitId = nativeConfig.getLabel();

        maxNativeLoader = new MaxNativeAdLoader(nativeAdUnitId, AppInitializer.getApplication());
        // The holder exists before loading so the success callback can fill it; on success the
        // holder, not the MaxAd, is the result.
        nativeAdWrapper = new NativeAdPresenter.AdHolder(nativeAdUnitId);

        maxNativeLoader.setNativeAdListener(new MaxNativeAdListener() {
            @Override
            public void onNativeAdLoaded(final MaxNativeAdView nativeAdView, final MaxAd ad) {
                super.onNativeAdLoaded(nativeAdView, ad);


                // The rendered view is attached before reporting, so the saved result already
                // carries it.
                getNativeAdWrapper().setAdView(nativeAdView);
                finishRequest(getNativeRequest(), true, getNativeAdWrapper());
            }

            @Override
            public void onNativeAdLoadFailed(final String adUnitId, final MaxError error) {
                super.onNativeAdLoadFailed(adUnitId, error);


                finishRequest(getNativeRequest(), false, null);
            }

            @Override
            public void onNativeAdClicked(final MaxAd ad) {
                super.onNativeAdClicked(ad);
                // Clicks reach the holder's listener only when both a holder and a listener are
                // set.
                if (getNativeAdWrapper() != null && getNativeAdWrapper().getClickListener() != null) {
                    getNativeAdWrapper().getClickListener().onNativeAdClicked(ad);
                }
            }
        });

        // The target view is built from the binder that AdSdkInitializer.buildInterstitialBinder
        // returns, with the application context.
        maxNativeLoader.loadAd(new MaxNativeAdView(AdSdkInitializer.buildInterstitialBinder(), AppInitializer.getApplication()));

    }

    public static AdRotationManager.AdEntry facebookConfig;

    public static void requestFacebook(AdCategories.AdConfigState adConfigState) {
        facebookRequest = adConfigState;
        facebookConfig = AdCategories.getAdEntry(facebookRequest.getKey(), AdNetwork.FACEBOOK.getValue());
        // The null check for a missing entry happens in loadFacebookInterstitial.
        loadFacebookInterstitial(facebookRequest, facebookConfig);
    }

    public static InterstitialAdListener facebookListener;

    public static void requestMopubNative(AdCategories.AdConfigState adConfigState) {


    }

    public static Ad loadedAd;
    public static List<AdNetwork> fetchedSources;

    public static void requestMopub(AdCategories.AdConfigState adConfigState) {

    }

    public static Ad clickedAd;
    public static long fetchIntervalMillis = 10000L;

    public static AdCategories.AdConfigState getMaxRequest() {
        return maxRequest;
    }

    public static Ad setClickedAd(Ad ad) {
        clickedAd = ad;
        return ad;
    }

    public static Ad impressionAd;

    /**
     * Posts ContentWxyActivity.finishAll to MainThreadScheduler with a delay argument of 10;
     * completeRequest calls this both on success and after the last failure.
     */
    public static void scheduleContentOpen() {
        MainThreadScheduler.storeAndSchedule(new Runnable() {
            @Override
            public void run() {
                ContentWxyActivity.finishAll();
            }
        }, 10L);
    }

    public static Ad setLoadedAd(Ad ad) {
        loadedAd = ad;
        return ad;
    }

    public static Ad getLoadedAd() {
        return loadedAd;
    }

    /**
     * Every SDK callback in this class reports through here, and the values reach completeRequest
     * unchanged.
     */
    public static void finishRequest(AdCategories.AdConfigState adConfigState, boolean success, Object result) {
        completeRequest(adConfigState, success, result);

    }

    public static void loadFacebookInterstitial(final AdCategories.AdConfigState adConfigState, final AdRotationManager.AdEntry adConfig) {
        // Works on the static facebookConfig that requestFacebook just set, not the adConfig
        // argument; a null after AdTestConfig.useFacebookTestAd fails this source.
        facebookConfig = AdTestConfig.useFacebookTestAd(facebookConfig);
        if (facebookConfig == null) {
            DebugLog.logMessage(StringDecoder.decode(""));

            completeRequest(facebookRequest, false, null);
            return;
        }

        // Marks the Audience Network SDK as a debug build when the Facebook test switch is on.
        if (AdTestConfig.useFacebook)
            AdSettings.setDebugBuild(true);
        facebookAdUnitId = facebookConfig.getLabel();
        // Kept final so the listener can report this exact object as the loaded result.
        final InterstitialAd interstitialAd = new InterstitialAd(AppInitializer.getApplication(), facebookAdUnitId);
        facebookInterstitial = interstitialAd;
        facebookListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(final Ad ad) {
                // Showing the ad calls AdScheduler.onResume; the display, dismiss, click and
                // impression callbacks come after the load was reported and do not touch
                // pendingSources.
                setDisplayedAd(ad);
                onDisplayed(getDisplayedAd());
            }

            public void onDisplayed(Ad ad) {
                AdScheduler.onResume();
            }

            @Override
            public void onInterstitialDismissed(final Ad ad) {
                setDismissedAd(ad);
                // Dismissal only broadcasts the close through InterstitialPresenter.
                InterstitialPresenter.sendAdClosedBroadcast();
            }

            @Override
            public void onError(final Ad ad, final AdError adError) {
                setErrorAd(ad);
                setLastAdError(adError);
                onFailure(getErrorAd(), getLastAdError());
            }

            private void onFailure(Ad ad, AdError adError) {
                // Logs the SDK error code, then fails this source so the next one is tried.
                DebugLog.logMessage(StringDecoder.decode("") + getLastAdError().getErrorCode());
                finishRequest(adConfigState, false, null);
            }

            @Override
            public void onAdLoaded(final Ad ad) {
                setLoadedAd(ad);
                onLoadSuccess(getLoadedAd());
            }

            private void onLoadSuccess(Ad ad) {
                DebugLog.logMessage(StringDecoder.decode(""));
                // The InterstitialAd created above is the result, not the Ad passed to the
                // callback.
                finishRequest(adConfigState, true, interstitialAd);
            }


            @Override
            public void onAdClicked(final Ad ad) {
                setClickedAd(ad);
                // A click calls AdScheduler.onBackground.
                AdScheduler.onBackground();
            }

            @Override
            public void onLoggingImpression(final Ad ad) {
                setImpressionAd(ad);
            }
        };
        // The listener is attached through the load config built for this one call.
        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig()
                .withAdListener(facebookListener)
                .build());
    }

    public static Activity activity;

    public static AdError getLastAdError() {
        return lastAdError;
    }

    public static String maxAdUnitId;
    public static String maxExtraId;

    /**
     * Static synchronized, so this locks the class, not pendingSources. The head is only read
     * here; completeRequest removes it after a failure. Java monitors are reentrant, so a loader
     * that fails at once can call completeRequest, which calls back into this method on the same
     * thread.
     */
    public static synchronized void dispatchRequest(AdCategories.AdConfigState adConfigState) {
        currentRequest = adConfigState;
        // With an empty list nothing is loaded and no result is reported.
        if (pendingSources == null || pendingSources.size() <= 0) return;
        // For pendingSources FACEBOOK then MAX, FACEBOOK is loaded first; if it fails,
        // completeRequest removes it and this runs again with MAX at the head.
        currentSource = pendingSources.get(0);
        if (currentSource == AdNetwork.ADMOB) {
            requestAdmob(currentRequest);
        } else if (currentSource == AdNetwork.FACEBOOK) {
            requestFacebook(currentRequest);
        } else if (currentSource == AdNetwork.MOPUBNATIVE) {
            requestMopubNative(currentRequest);
        } else if (currentSource == AdNetwork.MOPUB) {
            requestMopub(currentRequest);
        } else if (currentSource == AdNetwork.MAX) {
            requestMax(currentRequest);
        } else if (currentSource == AdNetwork.ADMOST) {
            requestAdmost(currentRequest);
        } else if (currentSource == AdNetwork.ADMOSTNATIVE) {
            requestAdmostNative(currentRequest);
        } else if (currentSource == AdNetwork.MAXNATIVE) {
            requestMaxNative(currentRequest);
        }
    }

    public static NativeAdPresenter.AdHolder getNativeAdWrapper() {
        return nativeAdWrapper;
    }

    public static void requestAdmostNative(AdCategories.AdConfigState adConfigState) {

    }

    public static AdCategories.AdConfigState getNativeRequest() {
        return nativeRequest;
    }

    // On failure moves on to the next pending source; reports the result once none is left
    public static void completeRequest(AdCategories.AdConfigState adConfigState, boolean success, Object result) {

        // Saved statically before locking, and the branch below reads these fields, not the
        // parameters.
        completedRequest = adConfigState;
        completedSuccess = success;
        completedAd = result;
        synchronized (pendingSources) {
            // A true flag with a null result falls through to the failure branch and counts as a
            // failed source.
            if (completedSuccess && completedAd != null) {
                // Dropping the remaining sources stops further attempts, and lastFetchTime 0 lets
                // the next refreshSourceList run at once.
                pendingSources.clear();
                scheduleContentOpen();
                AdCategories.saveLoadedAd(completedRequest.getKey(), completedAd);
                AdIntervalTracker.getInstance(AppInitializer.getApplication()).resetTimer();
                lastFetchTime = 0;
            } else {
                // Removes the source that just failed; the size check keeps remove(0) from
                // throwing on an empty list.
                if (pendingSources.size() > 0) {
                    pendingSources.remove(0);
                }
                if (pendingSources.size() > 0) {
                    // Tries the new head for the same request.
                    dispatchRequest(completedRequest);
                } else {
                    pendingSources.clear();
                    scheduleContentOpen();
                    // No source produced an ad, so the outcome is posted as an event instead of
                    // being saved.
                    postLoadResult(completedSuccess, completedAd, completedRequest);
                    lastFetchTime = 0;
                }
            }

        }
    }

}
