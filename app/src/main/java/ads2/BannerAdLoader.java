/*
 * Loads one banner ad by trying ad networks in order until one succeeds, and keeps all of its
 * state in static fields. requestBanner fills networkQueue through loadNetworkOrder, then
 * loadBanner hands the head network to its loader (AdMob, Facebook or MAX), which builds the view
 * and registers a listener. Each outcome flows through finishLoad or directly into handleResult. A
 * success clears the queue and reports the view, a failure drops the head and retries with the
 * next network, and an exhausted queue reports failure. Results leave as a NativeResultEvent
 * through sendResult, and lastLoadTime stops a second request from restarting a load that began
 * less than ten seconds earlier.
 */
package ads2;

import android.content.Context;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import java.util.ArrayList;
import java.util.List;

import app.ads4.AdRotationManager;
import ads.AdCallback;
import ads.ConfigFacade;
import ads.interstitial.NativeResultEvent;
import ads.mediation.AdNetworkSelector;
import ads.mediation.AdsBootstrap;
import ads3.AdTestConfig;
import ads6.AdNetwork;
import app.ads3.DebugLog;
import app.lifecycle.ActivityTracker;
import app.text.AppInitializer;
import strings.StringDecoder;

public class BannerAdLoader {

    public static AdView admobView;
    public static Context appContext;
    public static int heightDp;
    public static com.facebook.ads.AdView facebookView;
    public static com.facebook.ads.AdListener facebookListener;
    public static AdListener admobListener;
    public static AdSize admobSize;
    public static String admobSizeName;
    public static String admobAdUnitId;
    public static AdRequest admobRequest;
    public static com.facebook.ads.AdSize facebookAdSize;
    public static String facebookSize;
    public static String facebookAdUnitId;
    public static MaxAdView maxAdView;
    public static String maxAdUnitId;
    public static Ad fbInterstitialAd;
    public static Ad fbNativeAd;
    public static Ad fbRewardAd;
    public static AdError lastFbError;
    public static Ad fbBannerAd;
    public static int errorCode;
    public static AdCallback lastCallback;
    public static Object lastData;
    public static boolean lastSuccess;
    public static AdCallback storedCallback;
    public static AdCallback currentCallback;
    public static AdNetwork currentNetwork;
    /**
     * Zero means no banner load is in flight. loadBanner stamps it when it dispatches a network,
     * and handleResult and loadNetworkOrder reset it.
     */
    public static long lastLoadTime = 0;
    public static AdCallback defaultCallback;
    public static AdRotationManager.AdEntry maxConfig;
    public static AdCallback facebookCallback;
    public static AdRotationManager.AdEntry facebookConfig;
    public static String facebookSizeKey;
    public static AdCallback admobCallback;
    public static AdRotationManager.AdEntry admobConfig;
    public static String admobSizeKey;
    /**
     * Holds the last list returned by AdNetworkSelector; its entries are copied into networkQueue.
     */
    public static List<AdNetwork> networkQueue2;
    /**
     * The pending waterfall, whose head is the network being tried. It is also the lock that
     * requestBanner and handleResult hold while changing it.
     */
    public static List<AdNetwork> networkQueue = new ArrayList<>();
    public static boolean resultSuccess;
    public static AdCallback resultCallback;
    public static Object resultData;
    /**
     * Computed once at class initialization and passed to AdRotationManager.nextAd to pick each
     * network's ad entry.
     */
    public static final String configKey = ConfigFacade.initSession(StringDecoder.decode(""));

    public static AdError getLastFbError() {
        return lastFbError;
    }

    public static AdError setLastFbError(AdError error) {
        lastFbError = error;
        return lastFbError;
    }

    public static Ad getFbBannerAd() {
        return fbBannerAd;
    }

    public static Ad setFbBannerAd(Ad ad) {
        fbBannerAd = ad;
        return fbBannerAd;
    }

    public static Ad getFbNativeAd() {
        return fbNativeAd;
    }

    public static Ad setFbNativeAd(Ad ad) {
        fbNativeAd = ad;
        return fbNativeAd;
    }

    public static Ad setFbRewardAd(Ad ad) {
        fbRewardAd = ad;
        return fbRewardAd;
    }

    public static Ad setFbInterstitialAd(Ad ad) {
        fbInterstitialAd = ad;
        return fbInterstitialAd;
    }

    public static MaxAdView getMaxAdView() {
        return maxAdView;
    }

    public static AdCallback getDefaultCallback() {
        return defaultCallback;
    }

    /**
     * Works from the maxConfig field filled by loadMax, after AdTestConfig.useMaxTestAd may
     * replace it. Both early exits report failure so the waterfall moves on.
     */
    public static void loadMaxAd(AdCallback callback, AdRotationManager.AdEntry entry) {
        maxConfig = AdTestConfig.useMaxTestAd(maxConfig);
        if (maxConfig == null) {
            DebugLog.logMessage(StringDecoder.decode(""));
            handleResult(false, null, defaultCallback);
            return;
        } else {
            maxAdUnitId = maxConfig.getAdUnitId();
        }
        // MaxAdView is built on the resumed activity, so with no activity in the foreground the
        // MAX attempt counts as a failed network.
        if (ActivityTracker.getResumedActivity() == null) {
            DebugLog.logMessage(StringDecoder.decode(""));
            handleResult(false, null, defaultCallback);
            return;
        }
        maxAdView = new MaxAdView(maxAdUnitId, ActivityTracker.getResumedActivity());
        // The view takes the full parent width and is 80 dp tall. With a density of 2.0,
        // computeHeightPx gives 80 * 2.0 + 0.5 = 160.5, truncated to 160 px.
        maxAdView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, computeHeightPx(AppInitializer.getApplication(), 80)));
        maxAdView.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdLoaded(MaxAd maxAd) {
                DebugLog.logMessage(StringDecoder.decode(""));
                // getDefaultCallback returns the callback that loadMax stored, so the result
                // reaches the caller of loadBanner.
                finishLoad(true, getMaxAdView(), getDefaultCallback());
            }

            @Override
            public void onAdDisplayed(MaxAd maxAd) {

            }

            @Override
            public void onAdHidden(MaxAd maxAd) {

            }

            @Override
            public void onAdClicked(MaxAd maxAd) {

            }

            @Override
            public void onAdLoadFailed(String s, MaxError maxError) {
                DebugLog.logMessage(StringDecoder.decode("") + maxError.getCode());
                finishLoad(false, null, getDefaultCallback());
            }

            @Override
            public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {

            }

            @Override
            public void onAdExpanded(MaxAd maxAd) {

            }

            @Override
            public void onAdCollapsed(MaxAd maxAd) {

            }
        });
        maxAdView.loadAd();
    }

    /**
     * Reads the head of the queue without removing it; only handleResult removes entries. An empty
     * queue reports failure at once, while a null queue returns with no result.
     */
    public static synchronized void loadBanner(AdCallback callback) {
        currentCallback = callback;
        if (networkQueue == null) {
            return;
        }

        if (networkQueue.size() > 0) {
            currentNetwork = networkQueue.get(0);
        } else {
            sendResult(false, null, currentCallback);
            return;
        }
        if (currentNetwork == AdNetwork.ADMOB) {
            loadAdmob(currentCallback);
        } else if (currentNetwork == AdNetwork.FACEBOOK) {
            loadFacebook(currentCallback);
        } else if (currentNetwork == AdNetwork.MOPUB) {
            loadMopub(currentCallback);
        } else if (currentNetwork == AdNetwork.MAX) {
            loadMax(currentCallback);
        }
        // This line runs after the loader returns, so its stamp comes after any reset made by a
        // failure the loader reported synchronously.
        lastLoadTime = System.currentTimeMillis();
    }

    public static int setErrorCode(int code) {
        errorCode = code;
        return errorCode;
    }

    /**
     * Listener callbacks of the AdMob, Facebook and MAX views all report here.
     */
    public static void finishLoad(boolean success, Object data, AdCallback callback) {
        handleResult(success, data, callback);
    }

    public static void loadAdmobBanner(AdCallback callback) {

        admobConfig = AdRotationManager.nextAd(configKey, AdNetwork.ADMOB.getValue());

        // A missing AdMob rotation entry is treated like a failed load, which passes control to
        // the next queued network.
        if (admobConfig == null) {
            DebugLog.logMessage(StringDecoder.decode(""));
            handleResult(false, null, admobCallback);
            return;
        }
        // The view is loaded with the configured unit id; the test id only updates the stored field.
        String adUnitId = admobAdUnitId = admobConfig.getAdUnitId();
        admobSizeName = admobConfig.getSizeName();

        if (AdTestConfig.logAdEvents) {
            admobAdUnitId = StringDecoder.decode("");
        }
        // Create an ad request.
        admobRequest = new AdRequest.Builder().build();

        // The view is created on the application context and stored in admobView before its size
        // and listener are set.
        AdView adView = new AdView(AppInitializer.getApplication());
        admobView = adView;
        admobSize = toAdmobAdSize(admobSizeName);
        admobListener = new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                DebugLog.logMessage(StringDecoder.decode(""));
                finishLoad(true, adView, callback);
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // The error code is saved in errorCode before the failure is reported.
                setErrorCode(loadAdError.getCode());
                super.onAdFailedToLoad(loadAdError);
                DebugLog.logMessage(StringDecoder.decode(""));
                finishLoad(false, null, callback);
            }
        };

        admobView.setAdUnitId(adUnitId);
        admobView.setAdSize(admobSize);
        admobView.setAdListener(admobListener);
        admobView.loadAd(admobRequest);
    }

    /**
     * Reads the appContext and heightDp fields rather than its arguments, so it must be reached
     * through computeHeightPx, which sets them. Adding 0.5 before the int cast rounds to the
     * nearest pixel: a density of 1.5 and 80 dp give 120.5, stored as 120.
     */
    public static int dpToPx(Context context, int dp) {
        final float scale = appContext.getResources().getDisplayMetrics().density;
        return (int) (heightDp * scale + 0.5f);
    }

    public static int computeHeightPx(Context context, int dp) {
        appContext = context;
        heightDp = dp;
        return dpToPx(context, dp);
    }

    /**
     * Copies the outcome into the result fields and posts it to AdsBootstrap as a
     * load-banner-result event that carries the callback.
     */
    public static void sendResult(boolean success, Object data, AdCallback callback) {
        resultSuccess = success;
        resultData = data;
        resultCallback = callback;
        AdsBootstrap.processEvent(new NativeResultEvent.Builder(NativeResultEvent.Trigger.TRIG_LOAD_BANNER_RESULT, resultSuccess, resultData).setCallback(resultCallback).build());
    }

    /**
     * Example: the queue is [ADMOB, FACEBOOK] and AdMob fails. ADMOB is removed, [FACEBOOK]
     * remains, and loadBanner tries Facebook. If that also fails, the queue empties and a failure
     * is sent. A success at any step clears the queue and sends the view.
     */
    public static void handleResult(boolean success, Object data, AdCallback callback) {
        lastSuccess = success;
        lastData = data;
        storedCallback = callback;
        // Holding the queue lock stops requestBanner from clearing or refilling the queue while
        // the head is removed.
        synchronized (networkQueue) {
            if (lastSuccess) {
                networkQueue.clear();
                lastLoadTime = 0;
                sendResult(lastSuccess, lastData, storedCallback);
            } else {
                // The size check keeps remove(0) from throwing when the queue has already been
                // emptied.
                if (networkQueue.size() > 0) {
                    networkQueue.remove(0);
                }
                lastLoadTime = 0;
                if (networkQueue.size() > 0) {
                    // Recursing into loadBanner works because both the class lock and the queue
                    // lock are reentrant for the current thread.
                    loadBanner(storedCallback);
                } else {
                    networkQueue.clear();
                    sendResult(lastSuccess, lastData, storedCallback);
                }
            }
        }
    }

    /**
     * Example: for a load stamped at 1000 ms, a call at 5000 ms returns at once, since 5000 <
     * 11000. At 12000 ms the stale queue is cleared and rebuilt. With an empty queue, a fresh
     * order is always loaded.
     */
    public static void requestBanner(AdCallback callback) {
        lastCallback = callback;
        synchronized (networkQueue) {
            if (networkQueue != null && networkQueue.size() > 0) {
                // a load started less than 10 seconds ago is still in progress
                if (lastLoadTime != 0 && System.currentTimeMillis() < lastLoadTime + 10000) {
                    return;
                }
                networkQueue.clear();
            }
            // load new network list, see if we have network to load
            loadNetworkOrder(lastCallback);
        }
        // Dispatch happens after the queue lock is released.
        loadBanner(lastCallback);
    }

    public static void loadAdmob(AdCallback callback) {
        admobCallback = callback;
        loadAdmobBanner(admobCallback);
    }

    /**
     * Follows the AdMob pattern: a missing entry fails over; otherwise the entry's unit id and
     * size name build a Facebook AdView.
     */
    public static void loadFacebook(AdCallback callback) {
        facebookCallback = callback;
        facebookConfig = AdRotationManager.nextAd(configKey, AdNetwork.FACEBOOK.getValue());

        if (facebookConfig == null) {
            DebugLog.logMessage(StringDecoder.decode(""));
            handleResult(false, null, facebookCallback);
            return;
        } else {
            // When AdTestConfig.useFacebook is set, the Facebook SDK is marked as a debug build
            // before the view is made.
            if (AdTestConfig.useFacebook) {
                AdSettings.setDebugBuild(true);
            }
            facebookAdUnitId = facebookConfig.getAdUnitId();
            facebookSize = facebookConfig.getSizeName();
        }
        facebookAdSize = toFacebookAdSize(facebookSize);
        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(AppInitializer.getApplication(), facebookAdUnitId, facebookAdSize);
        facebookView = adView;
        facebookListener = new com.facebook.ads.AdListener() {
            // This is not part of the SDK listener. It reports the AdView, not the loaded Ad, as
            // the result data.
            public final void onAdSucceeded(Ad ad) {
                finishLoad(true, adView, callback);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                setFbNativeAd(ad);
                DebugLog.logMessage(StringDecoder.decode(""));
                onAdSucceeded(getFbNativeAd());
            }

            // The click and impression callbacks only record the ad in a static field and do not
            // affect the waterfall.
            @Override
            public void onAdClicked(Ad ad) {
                setFbRewardAd(ad);
            }

            @Override
            public void onError(Ad ad, AdError error) {
                setFbBannerAd(ad);
                setLastFbError(error);
                DebugLog.logMessage(StringDecoder.decode("") + getLastFbError().getErrorCode());
                onAdFailed(getFbBannerAd(), getLastFbError());
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                setFbInterstitialAd(ad);
            }

            public void onAdFailed(Ad ad, AdError error) {
                finishLoad(false, null, callback);
            }
        };
        adView.loadAd(adView.buildLoadAdConfig().withAdListener(facebookListener).build());
    }

    /**
     * Stores the callback as defaultCallback, which loadMaxAd's failures and its listener report
     * through.
     */
    public static void loadMax(AdCallback callback) {
        defaultCallback = callback;
        maxConfig = AdRotationManager.nextAd(configKey, AdNetwork.MAX.getValue());
        loadMaxAd(defaultCallback, maxConfig);
    }

    public static void loadMopub(AdCallback callback) {
        // MoPub banners are not loaded.
        return;
    }

    /**
     * Appends to networkQueue rather than replacing it, so callers clear the queue first. The
     * native networks are then dropped from the banner waterfall.
     */
    public static void loadNetworkOrder(AdCallback callback) {

        networkQueue2 = AdNetworkSelector.setPlacementAndLoad(StringDecoder.decode(""));
        if (networkQueue2 != null && networkQueue2.size() > 0) {
            networkQueue.addAll(networkQueue2);
            // List.remove(Object) removes only the first occurrence of each native network.
            networkQueue.remove(AdNetwork.MOPUBNATIVE);
            networkQueue.remove(AdNetwork.ADMOSTNATIVE);
            networkQueue.remove(AdNetwork.MAXNATIVE);
        }
        lastLoadTime = 0;
    }

    /**
     * Maps the entry's size name by comparing it with three names. Any other name yields
     * BANNER_HEIGHT_50, and a null name throws NullPointerException on equals.
     */
    public static com.facebook.ads.AdSize toFacebookAdSize(String sizeName) {
        facebookSizeKey = sizeName;
        if (sizeName.equals(StringDecoder.decode(""))) {
            return com.facebook.ads.AdSize.BANNER_HEIGHT_50;
        } else if (sizeName.equals(StringDecoder.decode(""))) {
            return com.facebook.ads.AdSize.BANNER_HEIGHT_50;
        } else if (sizeName.equals(StringDecoder.decode(""))) {
            return com.facebook.ads.AdSize.RECTANGLE_HEIGHT_250;
        }
        return com.facebook.ads.AdSize.BANNER_HEIGHT_50;
    }

    /**
     * Three names map to BANNER, SMART_BANNER and MEDIUM_RECTANGLE. Any other name falls back to
     * BANNER, and a null name throws NullPointerException.
     */
    public static AdSize toAdmobAdSize(String sizeName) {
        admobSizeKey = sizeName;
        if (sizeName.equals(StringDecoder.decode(""))) {
            return AdSize.BANNER;
        } else if (sizeName.equals(StringDecoder.decode(""))) {
            return AdSize.SMART_BANNER;
        } else if (sizeName.equals(StringDecoder.decode(""))) {
            return AdSize.MEDIUM_RECTANGLE;
        }
        return AdSize.BANNER;
    }
}
