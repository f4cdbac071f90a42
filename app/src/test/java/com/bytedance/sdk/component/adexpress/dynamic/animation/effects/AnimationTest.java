/*
 * Builds animations from FrameItem descriptions and runs them on views under Robolectric.
 * AnimationManager asks AnimationFactory for one animation per frame and keeps them in its
 * animations list. Each BaseAnimation exposes its ObjectAnimators, whose duration, delay, repeat
 * and interpolator are read back. Idling the main looper moves its virtual clock forward so
 * started animators actually play.
 */
package com.bytedance.sdk.component.adexpress.dynamic.animation.effects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.bytedance.sdk.component.adexpress.dynamic.AnimationTagKeys;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicBaseWidget;
import com.bytedance.sdk.component.adexpress.dynamic.layout.FrameItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;

/** Job 1 (animations): a template frame's animation is picked, set up from the frame and run on a view. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AnimationTest {

    @Test
    public void frameAnimationRunsOnTheViewAndCancels() {
        Application app = RuntimeEnvironment.getApplication();
        DynamicBaseWidget parent = new DynamicBaseWidget(app);
        View view = new View(app);
        parent.addView(view);
        // The view starts invisible so the test can see the animation make it visible when it
        // begins.
        view.setVisibility(View.INVISIBLE);

        FrameItem frame = new FrameItem();
        frame.type = "";          // animation type names are hidden strings; the first branch (scale) takes ""
        // Frame times are in seconds: 0.5 becomes a 500 ms duration and 0.1 a 100 ms start delay.
        frame.duration = 0.5;
        frame.delay = 0.1;
        // Repeat 3 becomes repeat count 2: one play plus two repeats.
        frame.repeat = 3;
        frame.scaleX = 1.5f;
        frame.scaleY = 1.5f;
        // The scale mode is written onto the view as a tag under SCALE_MODE, checked below.
        frame.scaleMode = 2;

        AnimationManager manager = new AnimationManager(view, List.of(frame));
        assertEquals(1, manager.animations.size());
        BaseAnimation anim = manager.animations.get(0);
        assertTrue(anim instanceof ScaleAnimation);
        assertEquals(2, view.getTag(AnimationTagKeys.SCALE_MODE));
        for (ObjectAnimator a : anim.animators) {
            assertEquals(500, a.getDuration());
            assertEquals(100, a.getStartDelay());
            assertEquals(2, a.getRepeatCount());      // repeat n plays the animation n times
            // the reversing directions are hidden names; any other direction restarts
            assertEquals(ValueAnimator.RESTART, a.getRepeatMode());
        }
        manager.startAll();
        // 300 ms passes the 100 ms start delay, so the animators have started and made the view
        // visible.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(View.VISIBLE, view.getVisibility()); // shown once it starts playing
        // cancel stops the running animators, so the first one no longer reports itself started.
        manager.cancel();
        assertFalse(anim.animators.get(0).isStarted());
    }

    @Test
    public void endlessRepeatAndUnknownFrames() {
        View view = new View(RuntimeEnvironment.getApplication());
        FrameItem frame = new FrameItem();
        frame.type = "";
        // With repeat left unset, the animator comes out repeating without end.
        frame.duration = 1;
        ObjectAnimator a = AnimationFactory.getInstance().createAnimation(view, frame).animators.get(0);
        assertEquals(ValueAnimator.INFINITE, shadowOf(a).getActualRepeatCount());
        frame.type = "no-such-type";
        // An unknown type, or a null frame on the next line, yields null instead of an animation.
        assertEquals(null, AnimationFactory.getInstance().createAnimation(view, frame));
        assertEquals(null, AnimationFactory.getInstance().createAnimation(view, null));
    }

    @Test
    public void theFrameTimingNotItsDirectionPicksTheCurve() {
        View view = new View(RuntimeEnvironment.getApplication());
        FrameItem frame = new FrameItem();
        frame.type = "";
        frame.duration = 1;
        frame.direction = "";       // direction and timing names are hidden strings ("" here)
        frame.timing = "linear";    // none of the hidden timing names
        ObjectAnimator a = AnimationFactory.getInstance().createAnimation(view, frame).animators.get(0);
        assertTrue(a.getInterpolator() instanceof LinearInterpolator);
    }
}
