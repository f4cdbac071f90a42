/*
 * Loads one native ad by trying ad networks in order until one succeeds, then sends the outcome as
 * an OVER_LOAD_NATIVE_RESULT event through AdsBootstrap. startLoad builds providerStack from
 * AdNetworkSelector, startNextProvider calls the loader for the network at its head, and each
 * loader reports back through handleResult, which either finishes on success or drops the head and
 * tries the next network. lastRequestTime marks an attempt in flight so that a new startLoad
 * within ten seconds is ignored. All state is static and shared, so later calls overwrite the
 * stored callbacks and payloads.
 */
package ads6;

import androidx.annotation.NonNull;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.formats.NativeAdOptions;

import java.util.ArrayList;
import java.util.List;

import ads.AdCallback;
import ads.ConfigFacade;
import ads.interstitial.NativeResultEvent;
import ads.mediation.AdNetworkSelector;
import ads.mediation.AdsBootstrap;
import ads3.AdTestConfig;
import ads3.NativeAdPresenter;
import ads7.AdSdkInitializer;
import app.ads3.DebugLog;
import app.ads4.AdRotationManager;
import app.text.AppInitializer;
import strings.StringDecoder;

public class NativeAdController {
    /**
     * Networks still to try, head first; also the lock that guards changes to the waterfall.
     */
    public static List<AdNetwork> providerStack = new ArrayList<>();
    /**
     * Time the current head network was dispatched, or 0 when no attempt is stamped.
     */
    public static long lastRequestTime = 0L;
    /**
     * Computed once when the class loads and passed to AdRotationManager.nextAd to pick each
     * network's ad entry.
     */
    public static final String deviceKey = ConfigFacade.initSession(StringDecoder.decode(""));
    public static List<AdNetwork> providerQueue;
    public static AdRotationManager.AdEntry admobConfig;
    public static String admobAdUnitId;
    public static AdCallback requestCallback;
    public static AdCallback resultCallback;
    public static AdNetwork currentProvider;

    public static AdRequest admobAdRequest;
    public static AdLoader admobAdLoader;

    public static AdRotationManager.AdEntry facebookConfig;
    public static String facebookPlacementId;
    public static NativeAd facebookNativeAd;
    public static NativeAdListener nativeAdListener;
    public static Ad loadedAd;
    public static AdError facebookError;
    public static Ad errorAd;

    public static Ad extraAd;
    public static Ad impressionAd;
    public static Ad mediaAd;

    public static AdRotationManager.AdEntry maxConfig;

    public static MaxNativeAdLoader maxNativeLoader;
    /**
     * Holder for the MAX ad unit; it receives the loaded view and is the payload reported when MAX
     * succeeds.
     */
    public static NativeAdPresenter.AdHolder nativeConfig;
    public static String nativeAdUnitId;

    public static AdCallback admobCallback;
    public static AdCallback facebookCallback;
    public static AdCallback maxCallback;

    public static AdCallback currentRequest;

    public static AdCallback currentCallback;

    public static boolean admobLoaded;
    public static Object admobPayload;
    public static boolean nativeLoaded;
    public static Object resultPayload;

    public static String admobPlacement;

    public static synchronized void startNextProvider(AdCallback adCallback) {
        requestCallback = adCallback;
        if (providerStack != null && providerStack.size() > 0) {
            // Only the head is read here; handleResult removes it after that network reports a
            // failure.
            currentProvider = providerStack.get(0);
            if (currentProvider == AdNetwork.ADMOB) {
                loadAdmobNative(requestCallback);
            } else if (currentProvider == AdNetwork.FACEBOOK) {
                loadFacebookNative(requestCallback);
            } else if (currentProvider == AdNetwork.MOPUB) {
                loadMopub(requestCallback);
            } else if (currentProvider == AdNetwork.ADMOST) {
                loadAdMost(requestCallback);
            } else if (currentProvider == AdNetwork.MAX) {
                loadMaxProvider(requestCallback);
            }
            // Stamped after the loader call returns; startLoad uses this time to ignore repeat
            // requests for ten seconds.
            lastRequestTime = System.currentTimeMillis();
        } else {
            // An empty or missing stack means no network is left, reported as a failure with a
            // null payload.
            dispatchResult(false, null, requestCallback);
        }
    }

    public static AdCallback getCallback() {
        return NativeAdController.currentCallback;
    }

    /**
     * Entry point for the SDK listeners; it only forwards to handleResult.
     */
    public static void notifyResult(boolean loaded, Object object, AdCallback adCallback) {
        handleResult(loaded, object, adCallback);
    }

    public static Ad setMediaAd(Ad mediaAd) {
        NativeAdController.mediaAd = mediaAd;
        return NativeAdController.mediaAd;
    }

    public static Ad getErrorAd() {
        return NativeAdController.errorAd;
    }

    public static Ad setErrorAd(Ad errorAd) {
        NativeAdController.errorAd = errorAd;
        return NativeAdController.errorAd;
    }

    public static AdError getFacebookError() {
        return NativeAdController.facebookError;
    }

    public static AdError setFacebookError(AdError facebookError) {
        NativeAdController.facebookError = facebookError;
        return NativeAdController.facebookError;
    }

    public static Ad getLoadedAd() {
        return NativeAdController.loadedAd;
    }

    public static Ad setLoadedAd(Ad loadedAd) {
        NativeAdController.loadedAd = loadedAd;
        return NativeAdController.loadedAd;
    }

    /**
     * The clicked ad is kept in the extraAd field.
     */
    public static Ad setClickedAd(Ad clickedAd) {
        NativeAdController.extraAd = clickedAd;
        return NativeAdController.extraAd;
    }

    public static Ad setImpressionAd(Ad impressionAd) {
        NativeAdController.impressionAd = impressionAd;
        return NativeAdController.impressionAd;
    }

    public static NativeAdPresenter.AdHolder getNativeConfig() {
        return NativeAdController.nativeConfig;
    }

    public static AdCallback getMaxCallback() {
        return maxCallback;
    }

    public static void loadMaxNative(AdCallback adCallback) {
        // The inner assignment stores the raw rotation entry, then the field is overwritten with
        // what AdTestConfig.useMoPubTestAd returns for it, and that value decides the null check
        // below.
        maxConfig = AdTestConfig.useMoPubTestAd(NativeAdController.maxConfig = AdRotationManager.nextAd(deviceKey, AdNetwork.MAX.getValue()));
        if (NativeAdController.maxConfig == null) {
            DebugLog.logMessage(StringDecoder.decode(""));
            // Reports through the static maxCallback, which loadMaxProvider sets, rather than the
            // adCallback argument.
            handleResult(false, null, maxCallback);
        } else {
            NativeAdController.nativeAdUnitId = NativeAdController.maxConfig.getLabel();
            maxNativeLoader = new MaxNativeAdLoader(nativeAdUnitId, AppInitializer.getApplication());
            nativeConfig = new NativeAdPresenter.AdHolder(NativeAdController.nativeAdUnitId);
            maxNativeLoader.setNativeAdListener(new MaxNativeAdListener() {

                @Override
                public void onNativeAdLoaded(final MaxNativeAdView nativeAdView, final MaxAd maxAd) {
                    super.onNativeAdLoaded(nativeAdView, maxAd);
                    DebugLog.logMessage(StringDecoder.decode(""));
                    // The loaded view is attached to the holder before the holder is reported as
                    // the success payload.
                    getNativeConfig().setAdView(nativeAdView);
                    notifyResult(true, NativeAdController.getNativeConfig(), NativeAdController.getMaxCallback());
                }

                @Override
                public void onNativeAdClicked(MaxAd ad) {
                    super.onNativeAdClicked(ad);
                    // Clicks are forwarded only when a holder exists and a click listener has been
                    // set on it.
                    if (NativeAdController.getNativeConfig() != null && NativeAdController.getNativeConfig().getClickListener() != null) {
                        NativeAdController.getNativeConfig().getClickListener().onNativeAdClicked(ad);
                    }
                }

                @Override
                public void onNativeAdLoadFailed(final String s, final MaxError error) {
                    super.onNativeAdLoadFailed(s, error);
                    // Only the error code is added to the log; any load failure moves the
                    // waterfall on to the next network.
                    DebugLog.logMessage(StringDecoder.decode("") + error.getCode());
                    notifyResult(false, null, NativeAdController.getMaxCallback());
                }
            });
            // Each load renders into a new MaxNativeAdView built from the shared view binder.
            maxNativeLoader.loadAd(new MaxNativeAdView(AdSdkInitializer.buildAdViewBinder(), AppInitializer.getApplication()));
        }
    }

    public static void dispatchResult(boolean loaded, Object payload, AdCallback adCallback) {
        nativeLoaded = loaded;
        resultPayload = payload;
        resultCallback = adCallback;
        // Result state is stored statically before the event is built, so the event carries the
        // values from this call.
        AdsBootstrap.init(new NativeResultEvent.Builder(NativeResultEvent.EventType.OVER_LOAD_NATIVE_RESULT, nativeLoaded, resultPayload).setCallback(resultCallback).build());
    }

    public static void handleResult(boolean loaded, Object payload, AdCallback adCallback) {
        admobLoaded = loaded;
        admobPayload = payload;
        admobCallback = adCallback;
        // Holding the stack lock keeps startLoad from rebuilding the stack while its head is being
        // removed.
        synchronized (providerStack) {
            if (admobLoaded) {
                // Success ends the waterfall: the remaining networks are dropped and the
                // ten-second guard is cleared.
                providerStack.clear();
                lastRequestTime = 0;
                dispatchResult(admobLoaded, admobPayload, admobCallback);
            } else {
                if (providerStack.size() > 0) {
                    // A failure drops the network that just reported; e.g. with [ADMOB, FACEBOOK],
                    // an AdMob failure leaves [FACEBOOK] and Facebook is tried next, and a
                    // Facebook failure then empties the stack and reports false.
                    providerStack.remove(0);
                }
                lastRequestTime = 0;
                if (providerStack.size() > 0) {
                    startNextProvider(admobCallback);
                } else {
                    providerStack.clear();
                    dispatchResult(admobLoaded, admobPayload, admobCallback);
                }
            }
        }
    }

    public static void startLoad(AdCallback request) {
        currentRequest = request;
        synchronized (providerStack) {
            if (providerStack != null && providerStack.size() > 0) {
                // A waterfall stamped less than 10 000 ms ago is left running and this request
                // returns; e.g. a stamp of 1000 ignores calls until the clock reaches 11000. An
                // unstamped or older stack is discarded.
                if (lastRequestTime != 0 && System.currentTimeMillis() < lastRequestTime + 10 * 1000) {
                    return;
                } else {
                    providerStack.clear();
                }
            }
            providerQueue = AdNetworkSelector.setPlacementAndLoad(StringDecoder.decode(""));
            if (providerQueue != null && providerQueue.size() > 0) {
                providerStack.addAll(providerQueue);
                // List.remove(Object) deletes only the first matching entry, so each of these
                // three values is kept out of the waterfall only if it appears at most once in the
                // queue.
                providerStack.remove(AdNetwork.MOPUBNATIVE);
                providerStack.remove(AdNetwork.ADMOSTNATIVE);
                providerStack.remove(AdNetwork.MAXNATIVE);
            }
            lastRequestTime = 0;
        }
        // Called after the stack lock is released; startNextProvider synchronizes on the class
        // instead.
        startNextProvider(currentRequest);
    }

    public static void loadAdmobNative(
            AdCallback adCallback) {
        currentCallback = adCallback;
        admobConfig = AdRotationManager.nextAd(deviceKey, AdNetwork.ADMOB.getValue());
        if (admobConfig == null) {
            DebugLog.logMessage(StringDecoder.decode(""));
            handleResult(false, null, currentCallback);
        } else {
            // The entry's label gives the ad unit id and its link the placement; when the test
            // flag is set, the unit id is replaced with another value from StringDecoder.
            admobAdUnitId = admobConfig.getLabel();
            admobPlacement = admobConfig.getLink();
            if (AdTestConfig.logAdEvents) {
                admobAdUnitId = StringDecoder.decode("");
            }

            admobAdRequest = new AdRequest.Builder().build();
            admobAdLoader = new AdLoader.Builder(AppInitializer.getApplication(), admobAdUnitId)
                    .forNativeAd(new com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener() {

                        @Override
                        public void onNativeAdLoaded(@NonNull com.google.android.gms.ads.nativead.NativeAd nativeAd) {
                            DebugLog.logMessage(StringDecoder.decode(""));
                            // On success the NativeAd itself is the payload, reported through
                            // currentCallback.
                            notifyResult(true, nativeAd, NativeAdController.getCallback());
                        }
                    })
                    .withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                            DebugLog.logMessage(StringDecoder.decode(""));
                            notifyResult(false, null, getCallback());
                        }
                    }).withNativeAdOptions(new NativeAdOptions.Builder().setAdChoicesPlacement(2).build()).build();
            admobAdLoader.loadAd(admobAdRequest);
        }
    }

    public static void loadFacebookNative(
            final AdCallback callback) {
        facebookCallback = callback;
        facebookConfig = AdRotationManager.nextAd(deviceKey, AdNetwork.FACEBOOK.getValue());
        if (facebookConfig == null) {
            DebugLog.logMessage(StringDecoder.decode(""));
            handleResult(false, null, facebookCallback);
        } else {
            // Debug build mode is switched on only when the test flag is set.
            if (AdTestConfig.useFacebook) {
                AdSettings.setDebugBuild(true);
            }

            // The entry's label is used as the Facebook placement id.
            facebookPlacementId = facebookConfig.getLabel();
            final NativeAd nativeAd = new NativeAd(AppInitializer.getApplication(), facebookPlacementId);
            facebookNativeAd = nativeAd;
            nativeAdListener = new NativeAdListener() {
                @Override
                public void onAdClicked(final Ad ad) {
                    setClickedAd(ad);
                }

                @Override
                public void onAdLoaded(final Ad ad) {
                    setLoadedAd(ad);
                    onFacebookLoaded(getLoadedAd());
                }

                public final void onFacebookLoaded(Ad ad) {
                    DebugLog.logMessage(StringDecoder.decode(""));
                    // Success reports the NativeAd created above, not the Ad passed to onAdLoaded,
                    // and uses the captured callback argument.
                    notifyResult(true, nativeAd, callback);
                }

                @Override
                public void onError(final Ad ad, final AdError error) {
                    setErrorAd(ad);
                    setFacebookError(error);
                    // The ad and error are stored first and read back through getters, so the log
                    // and the report use this call's values.
                    onFacebookError(getErrorAd(), getFacebookError());
                }

                public final void onFacebookError(Ad ad, AdError error) {
                    DebugLog.logMessage(StringDecoder.decode("") + getFacebookError().getErrorCode());
                    notifyResult(false, null, callback);
                }

                @Override
                public void onLoggingImpression(final Ad ad) {
                    // Impression and media callbacks are only recorded and do not affect the
                    // waterfall.
                    setImpressionAd(ad);
                }

                @Override
                public void onMediaDownloaded(final Ad ad) {
                    setMediaAd(ad);
                }
            };
            // The listener is attached through the load config, so it has to be built before
            // loadAd.
            nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
        }
    }

    public static void loadMopub(AdCallback adCallback) {

    }

    public static void loadMaxProvider(AdCallback adCallback) {
        // Stored before loading because loadMaxNative and its listener report through maxCallback.
        maxCallback = adCallback;
        loadMaxNative(maxCallback);
    }

    public static void loadAdMost(AdCallback adCallback) {

    }
}
