/*
 * Routes ad requests and results through a lazily created singleton listener. initAds builds the
 * static list of six event classes, subscribes the singleton to EventHub for them and then starts
 * AdScheduler. onEvent keeps the latest event and branches on its runtime type: banner requests
 * set up sampling and a sized native view, native requests load or show through AdDispatcher,
 * interstitial requests are handled by AdDispatcher or wrapped in an AdLoadResult for
 * AdHostManager, result events are forwarded, and an AppEvent refreshes AdFlags.
 */
package app.util3;

import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import ads.AdCallback;
import ads.AdSettings2;
import ads.banner.AdSamplingState;
import ads.banner.Listener;
import ads.interstitial.NativeResultEvent;
import ads5.AdLoadResult;
import app.welvevan.AdHostManager;
import app.ads.ShowResultSource;
import app.ads3.AdDispatcher;
import app.ads3.AdScheduler;
import app.ads3.TextMetrics;
import app.core.AppEvent;
import app.core.BannerAdRequest;
import app.core.EventHub;
import app.core.InterstitialAdRequest;
import app.decode.StringDecoder;
import app.nativead.NativeAdRequest;
import app.nativead.NativeAdView;
import app.text.AppInitializer;

public class AdsManager implements Listener {

    /**
     * Volatile so the double-checked lock in getInstance publishes a fully built instance to other
     * threads.
     */
    public static volatile AdsManager instance;
    public Bundle extras = new Bundle();
    public Bundle bundleData = new Bundle();
    public String placementId = StringDecoder.decode("");
    public boolean debugEnabled = false;
    public int retryCount = 78;
    public boolean autoLoad = false;
    public Intent launchIntent = new Intent();
    public double timeoutMillis = 224;
    public float refreshRate = 23;
    public int frameLimit = 22;
    public boolean closeEnabled = false;
    public String label = StringDecoder.decode("");
    public Intent closeIntent = new Intent();
    public double closeDelayMillis = 140;
    public AdSettings2 currentListener;
    /**
     * Static and separate from currentListener; it is set only through setListener, which also
     * passes it to EventHub.setEventDelayed.
     */
    public static AdSettings2 adListener;
    public AdCallback adEventStatus;
    public NativeAdRequest.ShowMode nativeLoadState;
    public NativeResultEvent.ResultType adLoadState;
    public InterstitialAdRequest.LoadMode nativeShowState;
    public ShowResultSource.ShowResultType adShowState;
    public AdLoadResult adResultHolder;
    /**
     * Null until initAds creates it, so registerAdClasses must not run before initAds; it holds
     * the event classes the singleton is subscribed to.
     */
    public static List<Class<?>> adClasses;

    public static void registerAdClasses(List<Class<?>> classList) {
        // onEvent has one branch for each of these six classes.
        adClasses.add(BannerAdRequest.class);
        adClasses.add(NativeAdRequest.class);
        adClasses.add(NativeResultEvent.class);
        adClasses.add(ShowResultSource.class);
        adClasses.add(InterstitialAdRequest.class);
        adClasses.add(AppEvent.class);
    }

    public static AdsManager getInstance () {
        if (instance == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // creating an instance.
            synchronized (AdsManager.class) {
                if (instance == null) {
                    instance = new AdsManager();
                }
            }
        }
        return instance;
    }

    public static void initAds () {
        // A fresh list on each call, so calling initAds again replaces the registered classes
        // rather than appending to them.
        adClasses = new ArrayList<>();
        registerAdClasses(adClasses);
        setupAds (adClasses);
        AdScheduler.getInstance(AppInitializer.getApplication()).start();
    }

    public static void setListener(AdSettings2 adListener) {
        AdsManager.adListener = adListener;
        EventHub.setEventDelayed(adListener);
    }

    public static void setupAds (List<Class<?>> classList) {
        EventHub.setSubscribers(AdsManager.getInstance(), adClasses);
    }

    @Override
    public void onEvent(AdSettings2 adEventRequest) {
        // Kept in a field, so the last event received stays readable after onEvent returns; each
        // branch casts it to the type just tested.
        currentListener = adEventRequest;
        TextMetrics textMetrics = new TextMetrics();
        String placementId = textMetrics.takeLastChars(StringDecoder.decode(""), 125);
        String fullPlacementId = StringDecoder.decode("") + placementId;
        // Branches are tested in order and at most one runs; an event of none of these types only
        // updates currentListener.
        if (currentListener instanceof BannerAdRequest) {
            AdSamplingState.initialize();
            NativeAdView nativeAdView = new NativeAdView();
            nativeAdView.setSize(234.0F, 170.0F, 26.0F);
        } else if (currentListener instanceof NativeAdRequest) {
            nativeLoadState = ((NativeAdRequest)currentListener).getShowMode();
            // Any other ShowMode value does nothing.
            if (nativeLoadState == NativeAdRequest.ShowMode.LOAD_OVER_NATIVE) {
                AdDispatcher.loadNativeAd(currentListener.getCallback());
            } else if (nativeLoadState == NativeAdRequest.ShowMode.SHOW_OVER_NATIVE) {
                AdDispatcher.showNativeAd(currentListener.getCallback());
            }
        } else if (currentListener instanceof InterstitialAdRequest) {
            nativeShowState = ((InterstitialAdRequest)currentListener).getLoadMode();
            if (nativeShowState == InterstitialAdRequest.LoadMode.CACH_VALID_OVER_NATIVE) {
                AdDispatcher.handleInterstitialResult((InterstitialAdRequest)currentListener);
            } else if (nativeShowState == InterstitialAdRequest.LoadMode.SYNC_SHOW_NOCACH_OVER_INTERSTITIAL) {
                // The ad goes into adEventStatus and into a local that the anonymous result below
                // captures, so later writes to adEventStatus do not change what that result
                // returns.
                AdCallback ad = adEventStatus = ((InterstitialAdRequest)currentListener).getAd();

                // The holder reports isSuccess as false and returns the captured callback from
                // both getAd and getCallback; it replaces any earlier holder in adResultHolder
                // before going to AdHostManager.
                adResultHolder = new AdLoadResult() {
                    @Override
                    public AdCallback getAd() {
                        return getCallback();
                    }

                    public AdCallback getCallback() {
                        return ad;
                    }

                    @Override
                    public boolean isSuccess() {
                        return false;
                    }
                };

                AdHostManager.getInstance().setAdHost(adResultHolder);
            }
        } else if (adEventRequest instanceof NativeResultEvent) {
            adLoadState = ((NativeResultEvent)adEventRequest).getResultType();
            if (adLoadState == NativeResultEvent.ResultType.OVER_LOAD_NATIVE_RESULT) {
                AdDispatcher.handleNativeLoadResult((NativeResultEvent)adEventRequest);
            }
        } else if (adEventRequest instanceof ShowResultSource) {
            adShowState = ((ShowResultSource)adEventRequest).getShowResultType();
            // OVER_SHOW_RESULT goes to AdHostManager and the native show result to AdDispatcher;
            // other result types are dropped.
            if (adShowState == ShowResultSource.ShowResultType.OVER_SHOW_RESULT) {
                AdHostManager.getInstance().setShowResult((ShowResultSource)adEventRequest);
            } else if (adShowState == ShowResultSource.ShowResultType.OVER_SHOW_NATIVE_RESULT) {
                AdDispatcher.handleNativeResult((ShowResultSource)adEventRequest);
            }
        } else if (adEventRequest instanceof AppEvent) {
            // Any AppEvent refreshes both flags, the server flag first and then the sensor flag.
            AdFlags.refreshServerFlag();
            AdFlags.refreshSensorFlag();
        }
    }
}
