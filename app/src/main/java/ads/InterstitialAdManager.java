/*
 * Gates interstitial loads and shows through one shared eligibility check held in static state.
 * loadInterstitial and showInterstitial record the callback and run checkAdEligibility. Only when
 * the check passes do they post an InterstitialEvents event via AdEventHandler and then hand the
 * callback to InterstitialActions. Loading skips the minimum-interval test and showing applies it.
 * handleResult stores a load result and counts successes in SessionTracker.
 */
package ads;

import ads.banner.SessionTracker;
import ads2.AdTimings;
import ads3.AdTestConfig;
import ads4.AppConfig;
import ads5.AdLoadResult;

import app.ads2.InterstitialActions;
import app.ads2.InterstitialEvents;
import app.ads3.AdEventHandler;
import app.ads3.DebugLog;
import app.text.AppInitializer;
import app.util3.AdFlags;
import app.util3.AdTimeUtils;

import strings.StringDecoder;

public class InterstitialAdManager {
    public static long s;
    public static long intervalSeconds;
    public static long lastLoadTime;
    public static boolean forceCheck;
    public static AdLoadResult loadResult;
    public static AdCallback pendingLoadAd;
    public static AdCallback pendingShowAd;

    /**
     * Test mode returns true at once. Otherwise the time window, sensor flag and server flag must
     * all pass, and with bForceCheck the interval since the last load must also have elapsed.
     */
    public static boolean checkAdEligibility(boolean bForceCheck) {
        forceCheck = bForceCheck;
        if (AdTestConfig.useTestIds) {
            // Test mode skips all eligibility checks
            return true;
        }

        // Every path past test mode calls setDeviceId exactly twice: here and again just before it
        // returns.
        AppConfig.initWithContext(AppInitializer.getApplication()).setDeviceId(StringDecoder.decode(""));
        if(!AdTimeUtils.isAdAllowedNow()){
            AppConfig.initWithContext(AppInitializer.getApplication()).setDeviceId(StringDecoder.decode(""));
            return false;
        }

        if (!AdFlags.isSensorAllowedFlag()) {
            AppConfig.initWithContext(AppInitializer.getApplication()).setDeviceId(StringDecoder.decode(""));
            return false;
        }

        if(!AdFlags.isServerEnabledFlag()){
            AppConfig.initWithContext(AppInitializer.getApplication()).setDeviceId(StringDecoder.decode(""));
            return false;
        }
        
        if (forceCheck) {
            s = System.currentTimeMillis();
            lastLoadTime = AdTimings.getLoadTimeMillis();
            intervalSeconds = AdTimeUtils.getSessionDuration();
            DebugLog.logMessage(
                    StringDecoder.decode("") + intervalSeconds + StringDecoder.decode("") + lastLoadTime);
            // Example: a lastLoadTime of 10000 ms and an intervalSeconds of 30 block until 40000
            // ms. So now 35000 returns false, while 40000 passes because the sum must exceed now.
            // A lastLoadTime of 0 disables the test.
            if (lastLoadTime > 0 && (lastLoadTime + intervalSeconds * 1000) > s) {
                AppConfig.initWithContext(AppInitializer.getApplication()).setDeviceId(StringDecoder.decode(""));
                DebugLog.logMessage(
                        StringDecoder.decode("") + intervalSeconds);
                return false;
            }
        }
        AppConfig.initWithContext(AppInitializer.getApplication()).setDeviceId(StringDecoder.decode(""));
        DebugLog.logMessage(StringDecoder.decode(""));
        return true;
    }

    /**
     * res must not be null, since isSuccess is called on it; failed results are stored but not
     * counted.
     */
    public static void handleResult(AdLoadResult res){
        loadResult = res;
        if(loadResult.isSuccess()){
            var sm = SessionTracker.initInstance(AppInitializer.getApplication());
            sm.recordSuccess();
        }
    }

    public static void loadInterstitial(AdCallback loadAd) {
        pendingLoadAd = loadAd;
        // Passing false skips the interval test, so a load can start right after another.
        boolean bCheck = checkAdEligibility(false);

        if (bCheck) {
            AdEventHandler.setCallback(
                    new InterstitialEvents.Builder(InterstitialEvents.EventType.LOAD_AD_INTERSTITIAL)
                            .setAd(pendingLoadAd)
                            .build()
            );
            InterstitialActions.load(pendingLoadAd);
        }
    }

    public static void showInterstitial(AdCallback showAd){

        pendingShowAd = showAd;
        boolean bCheck = checkAdEligibility(true);

        if (bCheck) {
            AdEventHandler.setCallback(
                    new InterstitialEvents.Builder(InterstitialEvents.EventType.SHOW_AD_INTERSTITIAL)
                            .setAd(pendingShowAd)
                            .build()
            );
            InterstitialActions.show(pendingShowAd);
        }
    }
}
