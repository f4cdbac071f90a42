package app.ads4;

import android.content.Context;

import com.selvelix.workout.fitness.home.jian015lite.lib.adapter.workout.NativeAdContainer;

import ads3.NativeAdPresenter;
import app.lifecycle.ActivityTracker;

/** Shows a native ad as a full-screen interstitial in a container of the resumed activity. */
public final class AdLauncher {
    public interface NativeAdCallback {
        void onAdReady(Context context, NativeAdContainer container);
    }

    private AdLauncher() {
    }

    public static void onAdLoaded(NativeAdPresenter.AdHolder holder) {
        android.app.Activity a = ActivityTracker.getResumedActivity();
        if (a == null) return;
        NativeAdContainer container = new NativeAdContainer(a);
        new NativeAdPresenter(holder).onAdReady(a, container);
    }
}
