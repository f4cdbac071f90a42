/*
 * Decides whether ads may run and whether this install is sampled, using values from UsageStats
 * and AdSettings2, and keeps the results in static fields that every caller shares. initialize
 * sets ready and then calls refreshSampling. refreshSampling draws a new random sample only when
 * the current rate or bucket limit differs from the pair cached in AdSettings2, then caches the
 * new pair, so repeated calls with unchanged inputs keep the earlier outcome. The three placement
 * checks at the end ask DeviceState about the application context.
 */
package ads.banner;

import ads.mediation.DeviceState;
import app.ads2.AdSettings2;
import app.core.UsageStats;
import app.text.AppInitializer;

import java.util.Random;

/**
 * Keeps the ad gating flags and the sampling decision in one place.
 */
public class AdSamplingState {
    public static long storedSample;
    public static long storedBucket;
    public static long sampleRate;
    public static long bucketLimit;
    public static boolean sampled;

    public static boolean ready;
    public static boolean allowed;
    public static boolean trackingEnabled;

    public synchronized static void initialize() {
        // ready is true when usage is paused or when the cached consent is not granted.
        ready = UsageStats.isPaused() || !AdSettings2.isConsentGrantedCached();
        refreshSampling();
    }

    public static boolean getReadyFlag() {
        return ready;
    }

    public static boolean isReady() {
        return getReadyFlag();
    }

    public static boolean isAllowed() {
        return allowed;
    }

    public static boolean isTrackingAllowed() {
        return isAllowed();
    }

    public static boolean isTrackingEnabledFlag() {
        return trackingEnabled;
    }

    /**
     * This method is not synchronized itself, so only calls that go through initialize are
     * serialized.
     */
    public static void refreshSampling() {
        allowed = UsageStats.isTrackingEnabled()
                || !AdSettings2.isConsentGrantedCached()
                || UsageStats.isSyncPending();

        // This is the default value; a fresh draw below replaces it with the sample result.
        trackingEnabled = AdSettings2.isFirstLaunch();

        try {
            storedSample = AdSettings2.getCachedSampleRate();
            storedBucket = AdSettings2.getCachedBucket();
            sampleRate = UsageStats.getSampleRate();
            bucketLimit = UsageStats.getBucketLimit();

            // Draw a new sample only when the stored values differ from the current ones
            if (storedSample != sampleRate || storedBucket != bucketLimit) {
                // Going through a String means a sampleRate beyond int range throws
                // NumberFormatException, and a range of zero or less makes nextInt throw. Either
                // exception lands in the catch below without caching the pair, so the next call
                // draws again.
                int range = Integer.valueOf(Long.toString(sampleRate));
                // nextInt returns 0 to range-1, and the bound is inclusive. For example,
                // sampleRate 100 and bucketLimit 10 give 11 winning values out of 100.
                sampled = new Random().nextInt(range) <= bucketLimit;

                trackingEnabled = sampled;
                // Storing the outcome together with the rate and bucket is what lets the next call
                // skip the draw while they stay the same.
                AdSettings2.setConsentGranted(sampled);
                AdSettings2.setSampleRate(sampleRate);
                AdSettings2.setBucket(bucketLimit);
            }
        } catch (Exception e) {
            // On any failure the consent flag is stored as granted.
            AdSettings2.setConsentGranted(true);
        }

    }

    public static boolean isBannerAllowed() {
        return DeviceState.isNetworkOnline(AppInitializer.getApplication());
    }

    public static boolean isInterstitialAllowed() {
        return DeviceState.isScreenOn(AppInitializer.getApplication());
    }

    public static boolean isRewardedAllowed() {
        return DeviceState.isDeviceUnlocked(AppInitializer.getApplication());
    }

}
