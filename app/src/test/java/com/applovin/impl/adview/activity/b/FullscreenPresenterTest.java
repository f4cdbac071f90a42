/*
 * Drives the full-screen presenter b_2 for a regular ad and for an incentivized ad under
 * Robolectric. Time moves forward by idling the paused main looper, which stands in for the
 * configured delays. Listener callbacks are recorded as strings in a list, and the test checks
 * their order and content. The percent and completion flag reported at the end depend on whether
 * the countdown had run out before the dismiss.
 */
package com.applovin.impl.adview.activity.b;

import static org.junit.Assert.*;

import android.app.Activity;
import android.widget.FrameLayout;

import com.applovin.impl.sdk.ad.e;
import com.applovin.impl.sdk.o_2;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The non-video full-screen presenter shown for an ad in an activity, its close button shown after its delay, then dismissed.
 * (The playable and video presenters, g, f_2 and VideoPresenter, read server settings in their constructors, and the
 * server-setting registry cannot load its hidden (empty) names: README "Hidden strings".)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FullscreenPresenterTest {
    @Test
    public void showsAdThenDismissesIt() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        o_2 sdk = new o_2("test-key", activity.getApplication());
        // The close_delay of 2 matches the two-second looper idle below. The close control is
        // expected hidden before that idle and visible after it.
        e ad = new e(new JSONObject().put("ad_type", "REGULAR").put("close_delay", 2), new JSONObject(), sdk);
        // Only the listeners append to this list. The assertions below check both how many entries
        // there are and their order.
        final List<String> events = new ArrayList<>();
        AppLovinAdDisplayListener display = new AppLovinAdDisplayListener() {
            @Override public void adDisplayed(AppLovinAd a) { events.add("displayed"); }
            @Override public void adHidden(AppLovinAd a) { events.add("hidden"); }
        };
        AppLovinAdVideoPlaybackListener video = new AppLovinAdVideoPlaybackListener() {
            @Override public void videoPlaybackBegan(AppLovinAd a) { }
            // Casting percent to int turns 100.0 into "100", which is how the expected strings are
            // written.
            @Override public void videoPlaybackEnded(AppLovinAd a, double percent, boolean full) { events.add("ended " + (int) percent + " " + full); }
        };
        b_2 presenter = new b_2(ad, activity, null, sdk, null, display, video);
        FrameLayout parent = new FrameLayout(activity);

        presenter.a(parent);
        assertEquals(1, parent.getChildCount());
        assertEquals(android.view.View.GONE, presenter.h.getVisibility());
        assertTrue(presenter.s());                          // not incentivized: nothing to wait for

        // Robolectric runs only the main-thread tasks that fall due within these two seconds of
        // the paused clock.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);   // the close delay
        assertEquals(android.view.View.VISIBLE, presenter.h.getVisibility());
        assertTrue(presenter.closeShownAt() > 0);

        presenter.h.performClick();                         // close
        presenter.h();                                      // a second dismiss is ignored
        // Exactly three entries show the second dismiss added nothing. The order displayed, ended,
        // hidden is required.
        assertEquals(3, events.size());
        assertEquals("displayed", events.get(0));
        assertEquals("ended 100 true", events.get(1));
        assertEquals("hidden", events.get(2));
        // Dismissing must also finish the host activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void incentivizedAdCompletesOnlyAfterItsCountdown() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        o_2 sdk = new o_2("test-key", activity.getApplication());
        final List<String> ended = new ArrayList<>();
        AppLovinAdVideoPlaybackListener video = new AppLovinAdVideoPlaybackListener() {
            @Override public void videoPlaybackBegan(AppLovinAd a) { }
            @Override public void videoPlaybackEnded(AppLovinAd a, double percent, boolean full) { ended.add((int) percent + " " + full); }
        };
        // The completion_delay_ms of 5000 matches the five-second idle in the second case. The
        // duration of 10 is the countdown the early case leaves before any of it passes.
        JSONObject json = new JSONObject().put("ad_type", "VIDEOA").put("duration", 10).put("completion_delay_ms", 5000);

        // Both presenters are built from the same JSON, so only the time that has passed differs
        // between the early and full cases.
        b_2 early = new b_2(new com.applovin.impl.sdk.ad.a(json, new JSONObject(), sdk), activity, null, sdk, null, null, video);
        early.a(new FrameLayout(activity));
        assertFalse(early.s());                             // the reward needs the countdown
        early.h();                                          // left at once: nothing of the 10 s countdown passed
        // No time passed before the dismiss, so the report is 0 percent and not full.
        assertEquals(List.of("0 false"), ended);

        b_2 full = new b_2(new com.applovin.impl.sdk.ad.a(json, new JSONObject(), sdk), activity, null, sdk, null, null, video);
        full.a(new FrameLayout(activity));
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);   // the completion delay
        assertTrue(full.s());
        full.h();
        // Index 1, because index 0 still holds the early presenter's "0 false" in the shared list.
        assertEquals("100 true", ended.get(1));
    }
}
