/*
 * Checks that the app-open wrapper, the rewarded proxy and MainThreadAdCallback each forward a
 * callback made on a worker thread to the main looper instead of calling the listener inline. Each
 * listener records which callback ran and whether it ran on the main looper. The worker fires all
 * three and is joined, and at that point the list must still be empty. Only after the main looper
 * is idled do the three entries appear, in posting order, each marked true.
 */
package com.bytedance.sdk.openadsdk.apiImpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAd;
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdLoadListener;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdLoadListener;
import com.bytedance.sdk.openadsdk.apiImpl.appopen.AppOpenAdLoadListenerWrapper;
import com.bytedance.sdk.openadsdk.apiImpl.reward.RewardedAdListenerProxy;
import com.bytedance.sdk.openadsdk.core.AdListenerHolder;
import com.bytedance.sdk.openadsdk.core.callback.MainThreadAdCallback;
import com.bytedance.sdk.openadsdk.core.model.AdRequestInfo;
import com.bytedance.sdk.openadsdk.core.model.AdResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoadListenerWrapperTest {
    @Test
    public void loadCallbacksFromAWorkerArriveOnTheMainThread() throws Exception {
        List<String> seen = new ArrayList<>();
        // An anonymous subclass, so assertSame can check that the wrapper passes this exact
        // instance through.
        PAGAppOpenAd ad = new PAGAppOpenAd() { };
        AppOpenAdLoadListenerWrapper open = new AppOpenAdLoadListenerWrapper(new PAGAppOpenAdLoadListener() {
            @Override public void onAdLoaded(Object a) {
                assertSame(ad, a);
                seen.add("open:" + (Looper.myLooper() == Looper.getMainLooper()));
            }
            @Override public void onError(int code, String message) { seen.add("open-error"); }
        });
        RewardedAdListenerProxy reward = new RewardedAdListenerProxy(new PAGRewardedAdLoadListener() {
            @Override public void onAdLoaded(PAGRewardedAd a) { seen.add("reward"); }
            @Override public void onError(int code, String message) {
                seen.add("reward-error:" + code + ":" + message + ":" + (Looper.myLooper() == Looper.getMainLooper()));
            }
        });
        MainThreadAdCallback core = new MainThreadAdCallback(new AdListenerHolder.AdLoadListener() {
            @Override public void onError(int code, String message) { seen.add("core-error"); }
            @Override public void onSuccess(AdRequestInfo info, AdResponse response) {
                seen.add("core:" + (Looper.myLooper() == Looper.getMainLooper()));
            }
        });
        // The worker is not on the main looper, so a callback run inline here would record false.
        Thread worker = new Thread(() -> {
            open.onAdLoaded(ad);
            reward.onError(20001, "no fill");
            core.onSuccess(new AdRequestInfo(), new AdResponse());
        });
        worker.start();
        worker.join();
        // Empty after join, so no listener ran on the worker thread itself.
        assertTrue(seen.isEmpty());
        // Runs every task queued on the main looper, which delivers the three callbacks.
        shadowOf(Looper.getMainLooper()).idle();
        // The entries follow the worker's call order, and the reward error keeps code 20001 and
        // its message.
        assertEquals(List.of("open:true", "reward-error:20001:no fill:true", "core:true"), seen);
    }
}
