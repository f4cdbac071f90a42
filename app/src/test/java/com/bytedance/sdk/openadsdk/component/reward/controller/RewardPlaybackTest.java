/*
 * Robolectric tests of how RewardControllerFactory picks a reward template for an ad, and of an
 * express rewarded video run to its reward. Every test builds its RewardContext through
 * RewardRulesTest.context, so each ad gets a fresh video activity and a main-looper handler. In
 * the express test the JsBridge page drives the reward: calling its play-state listener's
 * onRewardComplete, then idling the main looper, turns the template to rewarded. The last test
 * finds where the end card's layout stops by walking the stack of the exception it throws.
 */
package com.bytedance.sdk.openadsdk.component.reward.controller;

import static com.bytedance.sdk.openadsdk.component.reward.control.RewardRulesTest.context;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.component.reward.RewardEventReporter;
import com.bytedance.sdk.openadsdk.component.reward.control.RewardContext;
import com.bytedance.sdk.openadsdk.component.reward.view.RewardExpressContainer;
import com.bytedance.sdk.openadsdk.core.JsBridge;
import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.core.model.VideoAdInfo;
import com.bytedance.sdk.openadsdk.core.nativeexpress.NativeExpressView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RewardPlaybackTest {
    /** An express rewarded video: its page reports the reward, the playback ends without an end card, the screen may close. */
    @Test
    public void expressRewardedVideoGrantsTheRewardThenEnds() {
        VideoAdInfo ad = new VideoAdInfo();
        // A VideoAdInfo marked express is the kind that steers the factory to
        // RewardFullController.
        ad.setExpressReward(true);
        ad.setRewardId("reward-1");
        RewardContext ctx = context(ad);
        // Keeping a reference to the page lets the test call its play-state listener directly.
        JsBridge page = new JsBridge(ctx.appContext);
        ctx.expressContainer = new RewardExpressContainer(new NativeExpressView(page));

        RewardBaseTemplate template = RewardControllerFactory.create(ctx);
        ctx.baseTemplate = template;
        assertTrue(template instanceof RewardFullController);
        // After onResume, and before any message from the page, no reward has been granted.
        template.onResume();
        assertFalse(template.isRewarded());

        // onRewardComplete(30, 1500L) leads to a played duration of 29, not 30, and a report entry
        // that joins the reward id and that duration with a colon, "reward-1:29".
        page.getPlayStateListener().onRewardComplete(30, 1500L);
        // Runs whatever the callback posted to the main looper before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(template.isRewarded());
        assertEquals(29, ad.getPlayedDuration());
        assertTrue(RewardEventReporter.reported.contains("reward-1:29"));
        assertTrue(ctx.playCompleted.get());
        // Playback is marked complete and no end card is shown, yet canClose is true, so the
        // screen may close straight after the reward.
        assertFalse(ctx.endCardShown);
        assertTrue(template.canClose());
    }

    /** The factory's order: express, HTML playable, end card, interaction, playable, else the default. */
    @Test
    public void factoryPicksTheTemplateByTheAdsKind() {
        AdModel html = new AdModel();
        html.setHtmlPlayable(true);
        // An HTML playable gets PlayableController, although a bare AdModel would otherwise land
        // on the end card.
        assertTrue(RewardControllerFactory.create(context(html)) instanceof PlayableController);

        AdModel endCard = new AdModel();
        // Built with no settings, the model lands on the end-card branch.
        assertTrue(RewardControllerFactory.create(context(endCard)) instanceof EndCardTemplate);

        AdModel interaction = new AdModel();
        // Show percent 80, not full screen, screen percent 80: the settings that select the
        // interaction template.
        interaction.setShowPercent(80f);
        interaction.setFullScreen(false);
        interaction.setScreenPercent(80f);
        assertTrue(RewardControllerFactory.create(context(interaction)) instanceof FullInteractionController);

        AdModel playable = new AdModel();
        playable.setPlayable(true);
        assertTrue(RewardControllerFactory.create(context(playable)) instanceof PlayableController);

        AdModel plain = new AdModel();
        // Only the show percent differs from the bare end-card model, and the value 50 moves it
        // past every earlier branch to the default.
        plain.setShowPercent(50f);
        assertTrue(RewardControllerFactory.create(context(plain)) instanceof DefaultController);
    }

    /** The end card is laid out from hidden colour strings: it stops at the first Color.parseColor(""). */
    @Test
    public void endCardStopsAtItsHiddenColours() {
        RewardContext ctx = context(new AdModel());
        RewardBaseTemplate template = RewardControllerFactory.create(ctx);
        template.setupButtons();
        try {
            // showLayout is expected to throw; fail() marks a layout that completes.
            template.showLayout(ctx.fullLayout);
            fail();
        } catch (StringIndexOutOfBoundsException e) {
            StackTraceElement[] trace = e.getStackTrace();
            int i = 0;
            while (!trace[i].getMethodName().equals("parseColor")) i++;
            // The frame just below parseColor must belong to EndCardTemplate, so the colour is
            // parsed there and not deeper in the view code.
            assertEquals(EndCardTemplate.class.getName(), trace[i + 1].getClassName());
        }
    }
}
