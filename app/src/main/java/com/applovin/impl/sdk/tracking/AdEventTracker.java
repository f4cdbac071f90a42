/*
 * Binds an ad event tracker to an SDK context. The constructor rejects a null ad or a null context
 * with IllegalArgumentException before it assigns any field, so a constructed tracker always holds
 * a non-null context.
 */
package com.applovin.impl.sdk.tracking;

import android.annotation.TargetApi;

import com.applovin.impl.sdk.AppLovinAdBase;
import com.applovin.impl.sdk.SdkContext;
import com.applovin.impl.sdk.ad.AppLovinAdImpl;

import overlay.StringDecoder;

public class AdEventTracker {
    // Required services
    private final StatsManager statsManager;
    private final SdkContext sdk;

    public AdEventTracker(AppLovinAdImpl ad, SdkContext sdk) {
        if (ad == null) throw new IllegalArgumentException(StringDecoder.decode(""));
        if (sdk == null) throw new IllegalArgumentException(StringDecoder.decode(""));

        this.sdk = sdk;
        // Taken once here, so the field keeps whatever manager the context returned at
        // construction time.
        this.statsManager = sdk.getStatsManager();
    }

    public void onAdExpanded() {

    }

    public void onVideoStart(long videoLengthMillis) {

    }

    public void onRewardTime(long rewardTimeMills) {

    }

    public void onAdClosed() {

    }

    public void onPlaybackTime(long playbackTimeMills) {

    }

    @TargetApi(24)
    public void onAdShown() {

    }

    public void onWatchTime(long watchTimeMills) {

    }

    public void onAdRefreshed() {

    }

    public void onAdClicked() {

    }

    public void onAdLoaded() {

    }

    public void onAdCompleted() {

    }

    public static void trackTimed(final long startTimeMillis, AppLovinAdBase ad, final SdkContext sdk) {

    }

    public static void trackAd(AppLovinAdBase ad, SdkContext sdk) {

    }

    public static void trackStats(PlaybackStats stats, AppLovinAdBase ad, SdkContext sdk) {

    }
}
