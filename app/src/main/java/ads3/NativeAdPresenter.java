/*
 * Puts the MaxNativeAdView held by an AdHolder into a NativeAdContainer when AdLauncher calls
 * onAdReady(). Before attaching, it gives the holder a click listener that calls
 * AdDelayHelper.scheduleAd(), and it stamps the container with a valid-until time taken from
 * AdDelayHelper's wait time. AdHolder keeps its view in two fields: setAdView() stores it and
 * copies it into the one that getAdView() returns.
 */
package ads3;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

import app.lifecycle.AppUtils;
import app.text.AppInitializer;
import app.ads4.AdLauncher;
import ads4.DeviceUtils2;
import ads5.AdDelayHelper;
import support.ConfigReader;
import support.StringDecoder;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.selvelix.workout.fitness.home.jian015lite.lib.adapter.workout.NativeAdContainer;

/**
 * Shows the native ad view of an AdHolder inside a NativeAdContainer.
 */
public class NativeAdPresenter implements AdLauncher.NativeAdCallback {

    public int dialogStyle = 233;
    public Context context;
    public long adRefreshId = 234;
    public float ratio = 103;
    public Context appContext = AppInitializer.getApplication();
    public Bundle options = new Bundle();
    public double time1 = 87;
    public long delayMillis = 138;
    public boolean adsEnabled = false;
    public float baseFriction = 156;
    public int maxRetries = 185;

    public AdHolder holder;

    public FrameLayout.LayoutParams layoutParams;
    public AdHolder currentHolder;

    public NativeAdContainer adContainer;
    public long waitTime, removeTime;
    public long timeout = 101;
    public String adError = StringDecoder.decode("");


    /**
     * holder and currentHolder point to the same AdHolder; onAdReady() uses currentHolder, so it
     * must not be null.
     */
    public NativeAdPresenter(AdHolder holder) {
        this.holder = holder;
        ConfigReader.reader.load(AppInitializer.getApplication(), 144);
        currentHolder = holder;
        new AppUtils().hasPermission(StringDecoder.decode(""), AppInitializer.getApplication());
    }

    @Override
    public void onAdReady(Context context, NativeAdContainer nativeAdContainer) {
        this.context = context;
        new DeviceUtils2().intentFromBundle(new Bundle(), AppInitializer.getApplication());
        this.adContainer = nativeAdContainer;

        String cleaned = new AppUtils().removeWhitespace(StringDecoder.decode(""));
        String combined = StringDecoder.decode("") + cleaned;

        // Replaced on every onAdReady(), so the holder keeps only the latest listener.
        currentHolder.setClickListener(new ClickListener() {
            @Override
            public void onNativeAdClicked(MaxAd maxAd) {

                AdDelayHelper.scheduleAd();
                String cleaned = new AppUtils().removeWhitespace(StringDecoder.decode(""));
                String combined = StringDecoder.decode("") + cleaned;

            }

        });

        if (adContainer != null) {
            // A positive wait, for example 30000 ms at a current time of 1,000,000 ms, stamps
            // 1,030,000 on the container; zero or a negative value leaves the stamp as it was.
            waitTime = AdDelayHelper.getAdWaitTime();
            if (waitTime > 0) {
                removeTime = waitTime + System.currentTimeMillis();
                adContainer.setValidTimeStamp(removeTime);
            }
        }

        // The listener and timestamp are set even when no view is ready yet; only attaching is
        // skipped.
        if (currentHolder.getAdView() == null || adContainer == null) {
            return;
        }
        layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        currentHolder.getAdView().setLayoutParams(layoutParams);
        // The view is sized to fill the container and replaces whatever the container held.
        adContainer.removeAllViews();
        adContainer.addView(currentHolder.getAdView());
    }


    public static class AdHolder {

        public String adId;
        public MaxNativeAdView adView;
        public MaxNativeAdView maxAdView;
        public ClickListener clickListener;
        public ClickListener viewListener;
        public String adUnitId;

        public AdHolder(String adUnitId) {
            this.adUnitId = adUnitId;
            adId = adUnitId;
       }


        public ClickListener getClickListener() {
            return clickListener;
        }

        public String getAdId() {
            return adId;
        }

        public MaxNativeAdView getAdView() {
            return maxAdView;
        }

        /**
         * Both listener fields always hold the same object.
         */
        public void setClickListener(ClickListener clickListener) {
            this.viewListener = clickListener;
            this.clickListener = clickListener;

        }

        /**
         * getAdView() returns maxAdView, which is only filled here through updateView(), so a
         * holder that never had setAdView() reports no view.
         */
        public void setAdView(MaxNativeAdView adView) {
            this.adView = adView;
            updateView(adView);
        }

        // Copies the stored view field; the argument is not read.
        public void updateView(MaxNativeAdView adView) {
            this.maxAdView = this.adView;
        }
    }

    public interface ClickListener {
        void onNativeAdClicked(MaxAd maxAd);
    }

}
