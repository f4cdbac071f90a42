package app.ads4;

import android.content.Context;

import com.selvelix.workout.fitness.home.jian015lite.lib.adapter.workout.NativeAdContainer;

import ads3.NativeAdPresenter;
import app.lifecycle.ActivityTracker;

/** Shows a native ad as a full-screen interstitial in a container over the resumed activity's content. */
public final class AdLauncher {
    public interface NativeAdCallback {
        void onAdReady(Context context, NativeAdContainer container);
    }

    private AdLauncher() {
    }

    public static void onAdLoaded(NativeAdPresenter.AdHolder holder) {
        android.app.Activity activity = ActivityTracker.getResumedActivity();
        if (activity == null) return;
        NativeAdContainer container = new NativeAdContainer(activity);
        activity.addContentView(container, new android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT));
        new NativeAdPresenter(holder).onAdReady(activity, container);
    }
}
