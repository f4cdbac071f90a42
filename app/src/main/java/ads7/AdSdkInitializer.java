/*
 * Starts the Facebook, Audience Network, Google Mobile Ads and AppLovin SDKs once, after a consent
 * check, and builds AppLovin native ad view binders. attachApplication stores the Application and
 * registers an ActivityTracker listener, so each created activity reaches onActivityCreatedInit.
 * That method asks AnalyticsHelper for consent and also calls initializeSdks right away; both
 * consent callbacks call it again through startInit. initializeSdks runs only while sdkInitialized
 * is false and consent is present, then sets the flag, so later calls do nothing. Both methods are
 * static synchronized, so they share the class lock and the check and set of the flag cannot
 * interleave across threads.
 */
package ads7;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.facebook.FacebookSdk;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.selvelix.workout.fitness.home.jian015lite.lib.R;

import ads.mediation.AnalyticsHelper;
import ads3.AdFlags;
import app.ads3.DebugLog;
import app.lifecycle.ActivityTracker;
import app.text.AppInitializer;
import text.StringDecoder;

public class AdSdkInitializer {
    /**
     * Set by attachApplication before registerLifecycle reads it.
     */
    public static Application application;

    public static Application callbackApplication;

    /**
     * Stores app in applicationContext, a field separate from application, which only
     * attachApplication sets.
     */
    public static void attachMainApplication(Application app) {
        applicationContext = app;
        configureApp(applicationContext);
    }

    public static void configureApp(Application application) {
    }
    /**
     * Passes the static application field, not the parameter, to registerActivityCallbacks, so
     * that field must already be assigned; attachApplication assigns it just before calling here.
     */
    public static void registerLifecycle(Application application) {

        registerActivityCallbacks(AdSdkInitializer.application);
        boolean enabled = AdFlags.enabled;
    }
    public static void registerActivityCallbacks(Application application) {
        callbackApplication = application;
        // Every activity creation that ActivityTracker reports comes here; once sdkInitialized is
        // true each one is a flag check and nothing more.
        ActivityTracker.registerListener(new ActivityTracker.ActivityCreatedListener() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                onActivityCreatedInit(activity);
            }
        });
    }


    public static void attachApplication(Application app) {
        application = app;
        registerLifecycle(application);
    }

    /**
     * Becomes true only after every SDK initialize call has been issued; it does not wait for
     * their completion callbacks.
     */
    public static boolean sdkInitialized = false;
    /**
     * If consent is already stored, the direct initializeSdks call does the work at once. If not,
     * that call returns without setting the flag, and a later consent callback retries through
     * startInit. Denial also retries, but the consent check inside initializeSdks still applies.
     */
    public static synchronized void onActivityCreatedInit(Activity activity){
        if (!sdkInitialized){
            AnalyticsHelper.forApplication(AppInitializer.getApplication()).requestConsent(activity,  new AnalyticsHelper.ConsentListener() {
                @Override
                public void onConsentGranted() {
                    startInit(activity);
                }

                @Override
                public void onConsentDenied() {
                    startInit(activity);
                }
            });
            initializeSdks(activity);
        }
    }
    public static synchronized void initializeSdks(Activity activity) {
        // Both conditions are needed: a first call without consent leaves the flag false, so the
        // next created activity requests consent again.
        if (!sdkInitialized && AnalyticsHelper.forApplication(AppInitializer.getApplication()).hasConsent()){

            // Data processing options, with country and state codes 0, are set before the Facebook
            // SDK and Audience Network initialize, so each SDK starts with them in place.
            FacebookSdk.setDataProcessingOptions(new String[]{StringDecoder.decode("")}, 0, 0);
            // The application id comes from string resources and is set before sdkInitialize.
            FacebookSdk.setApplicationId(AppInitializer.getApplication().getString(R.string.facebook_id));
            FacebookSdk.sdkInitialize(AppInitializer.getApplication());

            AdSettings.setDataProcessingOptions(new String[]{StringDecoder.decode("")}, 0, 0);
            AudienceNetworkAds.initialize(AppInitializer.getApplication());

            // The listener does nothing, so nothing here waits for Mobile Ads initialization to
            // finish.
            MobileAds.initialize(AppInitializer.getApplication(), new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });

            // The mediation provider is set on the AppLovin instance before initializeSdk is
            // called.
            AppLovinSdk.getInstance( activity ).setMediationProvider(StringDecoder.decode(""));
            AppLovinSdk.initializeSdk(activity, new AppLovinSdk.SdkInitializationListener() {
                @Override
                public void onSdkInitialized(final AppLovinSdkConfiguration configuration)
                {
                    // AppLovin SDK is initialized
                }
            } );


            DebugLog.logMessage(StringDecoder.decode(""));
            sdkInitialized = true;
        }
    }

    public static MaxNativeAdViewBinder adViewBinder = null;
    /**
     * The argument is not read; the result is the cached field, which is null until
     * buildAdViewBinder has run.
     */
    public static MaxNativeAdViewBinder getAdViewBinder(MaxNativeAdViewBinder adViewBinder) {
        return AdSdkInitializer.adViewBinder;
    }
    /**
     * Builds a new binder on each call and replaces the cached one, mapping view ids in the native
     * layout to the title, body, advertiser, icon, media, options and call-to-action slots.
     */
    public static MaxNativeAdViewBinder buildAdViewBinder() {
        adViewBinder = new MaxNativeAdViewBinder.Builder(R.layout.h_native_max_adview)
                .setTitleTextViewId(R.id.max_adview_ad_headline)
                .setBodyTextViewId(R.id.max_adview_ad_body)
                .setAdvertiserTextViewId(R.id.max_adview_advertiser)
                .setIconImageViewId(R.id.max_adview_ad_app_icon)
                .setMediaContentViewGroupId(R.id.max_adview_ad_image)
                .setOptionsContentViewGroupId(R.id.max_adview_options)
                .setCallToActionButtonId(R.id.max_adview_ad_call_to_action)
        .build();
        return getAdViewBinder(adViewBinder);
    }
    public static MaxNativeAdViewBinder interstitialBinder = null;
    public static MaxNativeAdViewBinder getInterstitialBinder(MaxNativeAdViewBinder adViewBinder) {
        return AdSdkInitializer.interstitialBinder;
    }
    /**
     * Same mapping as buildAdViewBinder, but for the interstitial layout, and cached in
     * interstitialBinder.
     */
    public static MaxNativeAdViewBinder buildInterstitialBinder() {
        interstitialBinder = new MaxNativeAdViewBinder.Builder(R.layout.f_native_max_interstitial)
                .setTitleTextViewId(R.id.max_interstitial_ad_headline)
                .setBodyTextViewId(R.id.max_interstitial_ad_body)
                .setAdvertiserTextViewId(R.id.max_interstitial_advertiser)
                .setIconImageViewId(R.id.max_interstitial_ad_app_icon)
                .setMediaContentViewGroupId(R.id.max_interstitial_ad_image)
                .setOptionsContentViewGroupId(R.id.max_interstitial_options)
                .setCallToActionButtonId(R.id.max_interstitial_ad_call_to_action).build();
        return getInterstitialBinder(interstitialBinder);
    }

    /**
     * Both consent callbacks land here; initializeSdks checks the flag and consent again itself.
     */
    public static void startInit(Activity activity) {
        initializeSdks(activity);
    }

    public static Application applicationContext;
}
