/*
 * Tests the rewarded-video controls through a RewardContext built on a real TTBaseVideoActivity.
 * It covers the playable countdown, one-time reward reporting into AdEventReporter's static queue,
 * and the hand-off of an ad request from launch to screen through the TempAdHolder singleton.
 * Countdown ticks run only when a test calls idle or idleFor on the main looper's shadow, so each
 * step of time is explicit. The reporter queue and the holder outlive a single test, so tests
 * drain or consume them before asserting on them.
 */
package com.bytedance.sdk.openadsdk.component.reward.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.bytedance.sdk.component.utils.CallbackHandler;
import com.bytedance.sdk.openadsdk.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.TempAdHolder;
import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.core.model.AdRequestInfo;
import com.bytedance.sdk.openadsdk.core.model.VideoAdInfo;
import com.bytedance.sdk.openadsdk.report.AdEventReporter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RewardRulesTest {
    /** A rewarded-video context on a fresh video screen. */
    public static RewardContext context(AdModel ad) {
        // setup() takes the activity through its lifecycle, and its application context goes into
        // AppContextHolder for code that reads it from there.
        TTBaseVideoActivity activity = Robolectric.buildActivity(TTBaseVideoActivity.class).setup().get();
        AppContextHolder.setContext(activity.getApplicationContext());
        // The CallbackHandler is bound to the main looper, so anything it posts runs only when the
        // test idles that looper.
        return new RewardContext(activity, new CallbackHandler(Looper.getMainLooper(), null), ad);
    }

    /** A playable's countdown ticks once a second; at zero the reward is reached, and a stopped countdown grants nothing. */
    @Test
    public void playableCountdownReachesTheRewardAtZero() {
        AdModel ad = new AdModel();
        ad.setPlayable(true);
        // A reward duration of 3 makes the first shown text "3"; two seconds later it reads "1".
        ad.setRewardDuration(3);
        RewardContext ctx = context(ad);
        PlayableController playable = ctx.playableController;
        playable.setAdInfo(0, ad, false);

        playable.startCountdown();
        // idle runs the tick that is already due without moving the clock, so the text still shows
        // the full 3.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3", ctx.topBar.countdownText);
        assertFalse(ctx.rewardReached.get());

        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertEquals("1", ctx.topBar.countdownText);
        // Once counting is off, five more seconds pass with no reward reached.
        playable.setCounting(false);
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        assertFalse(ctx.rewardReached.get());

        playable.startCountdown();
        // Four seconds is enough to reach zero even if the restart begins again at the full 3.
        shadowOf(Looper.getMainLooper()).idleFor(4, TimeUnit.SECONDS);
        assertTrue(ctx.rewardReached.get());
        // Reaching zero also grants the reward and hides the top bar's countdown.
        assertTrue(ctx.rewardGranted);
        assertFalse(ctx.topBar.countdownVisible);
    }

    /** A playable's reward is reported once, and only for an eligible ad. */
    @Test
    public void playableRewardIsReportedOnceForEligibleAds() throws InterruptedException {
        // Drains reports left by earlier tests, since the queue is shared and the null checks
        // below need it empty.
        while (AdEventReporter.poll(0) != null) { }
        AdModel ad = new AdModel();
        RewardContext ctx = context(ad);
        ctx.actionHandler.applyPlayableReward(true);
        // The second call for the same ad must not report again, which the null poll below
        // confirms.
        ctx.actionHandler.applyPlayableReward(true);
        assertTrue(ad.isRewardReported());
        assertSame(ad, AdEventReporter.poll(0).ad);
        assertNull(AdEventReporter.poll(0));

        AdModel ineligible = new AdModel();
        // An ad marked not eligible gets no report, and nothing is queued.
        ineligible.setRewardEligible(false);
        context(ineligible).actionHandler.applyPlayableReward(true);
        assertFalse(ineligible.isRewardReported());
        assertNull(AdEventReporter.poll(0));
    }

    /** In one process the ad goes to the video screen through the holder: the launch puts the request there, the screen takes it out once. */
    @Test
    public void launchHandsTheRequestToTheScreenOnce() {
        AdModel ad = new AdModel();
        AdRequestInfo request = new AdRequestInfo();
        request.getAdList().add(ad);
        // The Intent passed here is thrown away, and restoreModel gets a new one, so the ad can
        // only arrive through the holder.
        RewardActivityState.putLaunchExtras(new Intent(), null, true, request, "tag");

        AdModel restored = RewardActivityState.restoreModel(new Intent(), null, null);
        // The restored model wraps the request's ad list in a VideoAdInfo whose first entry is the
        // same AdModel.
        assertTrue(restored instanceof VideoAdInfo);
        assertSame(ad, ((VideoAdInfo) restored).getAdModels().get(0));
        assertEquals(7, restored.getVideoDataSource());
        // Restoring takes the request out of the holder, so a second restore finds nothing and
        // returns null.
        assertNull(TempAdHolder.getInstance().getAdRequestInfo());
        assertNull(RewardActivityState.restoreModel(new Intent(), null, null));
    }

    /** A screen restored after its kept model was collected still gets the ad from the holder. */
    @Test
    public void restoreFallsBackToTheHolderWhenTheKeptModelIsGone() {
        // saveState keeps the model, and the bundle below carries its hash code for the later
        // restore.
        AdModel gone = new AdModel();
        RewardActivityState.saveState(context(gone), new Bundle());
        Bundle saved = new Bundle();
        saved.putInt("", gone.hashCode());
        WeakReference<AdModel> probe = new WeakReference<>(gone);
        // Clearing the local leaves only the weak reference, so the model can be collected.
        gone = null;
        // Collection is requested up to 50 times; the assertion makes the test fail, rather than
        // pass on the wrong path, if the model survives.
        for (int i = 0; i < 50 && probe.get() != null; i++) {
            System.gc();
        }
        assertNull(probe.get());

        AdRequestInfo request = new AdRequestInfo();
        request.getAdList().add(new AdModel());
        // A fresh request placed in the holder is what the restore falls back to once the kept
        // model is gone.
        RewardActivityState.putLaunchExtras(new Intent(), null, true, request, "tag");
        assertTrue(RewardActivityState.restoreModel(new Intent(), saved, null) instanceof VideoAdInfo);
    }
}
