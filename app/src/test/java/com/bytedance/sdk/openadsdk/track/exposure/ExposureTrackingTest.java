/*
 * Tests LayoutStyle's exposure tracking on a Robolectric activity. A visible 200×200 view inside a
 * laid-out 480×800 root is reported once through AdEventReporter, no earlier than one second after
 * startTracking, and its tracker is then dropped. An invisible view is never reported by the timed
 * checks, but it is reported once dispatchEventFor is called. Because the checks are posted to the
 * main looper with delays, await moves the looper's clock forward while it polls the reporter
 * queue.
 */
package com.bytedance.sdk.openadsdk.track.exposure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.report.AdEventReporter;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExposureTrackingTest {
    /**
     * Each test ad gets its own id and the event tag "banner_ad" that its reported event must
     * carry.
     */
    private static AdModel ad(String id) {
        AdModel ad = new AdModel();
        ad.setAdId(id);
        ad.setEventTag("banner_ad");
        return ad;
    }

    /**
     * Measures and lays out the root explicitly, so the view has a real size and position when the
     * tracker checks it.
     */
    private static View show(Activity activity, int visibility) {
        View view = new View(activity);
        view.setVisibility(visibility);
        FrameLayout root = new FrameLayout(activity);
        root.addView(view, new FrameLayout.LayoutParams(200, 200));
        activity.setContentView(root);
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        return view;
    }

    /** Runs the clock (the checks are posted with delays) until an event of the ad is reported or the time is up. */
    private static AdEventReporter.Event await(AdModel ad, long millis) throws InterruptedException {
        // Bounded by wall time: each round moves looper time 200 ms and polls up to 100 ms, and
        // any event for a different ad is taken off the queue and dropped.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            AdEventReporter.Event e = AdEventReporter.poll(100);
            if (e != null && e.ad == ad) return e;
        }
        return null;
    }

    @Test
    public void aShownViewIsReportedOnceAfterASecondAndAHiddenOneOnlyWhenAsked() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdModel shown = ad("ad-1");
        View view = show(activity, View.VISIBLE);
        long start = System.currentTimeMillis();
        LayoutStyle.startTracking(view, shown, 7);

        AdEventReporter.Event event = await(shown, 5000);
        assertNotNull(event);
        assertSame(shown, event.ad);
        assertEquals("banner_ad", event.tag);
        // Elapsed wall time is measured from just before startTracking; at least 1000 ms must pass
        // before the report.
        assertEquals(true, System.currentTimeMillis() - start >= 1000);
        // reported trackers are dropped: the ad is not reported twice
        // the check thread drops the reported tracker (the event itself is sent from a worker, so allow it a moment)
        for (int i = 0; i < 50 && LayoutStyle.getTracker(LayoutStyle.getTrackerKey(shown)) != null; i++) Thread.sleep(20);
        assertNull(LayoutStyle.getTracker(LayoutStyle.getTrackerKey(shown)));
        // A 600 ms window with no second event for the same ad.
        assertNull(await(shown, 600));

        AdModel hidden = ad("ad-2");
        LayoutStyle.startTracking(show(activity, View.INVISIBLE), hidden, 7);
        // 1500 ms with no report, longer than the one second the visible view needed.
        assertNull(await(hidden, 1500));
        LayoutStyle.dispatchEventFor(hidden, 9);
        event = await(hidden, 5000);
        assertNotNull(event);
        assertSame(hidden, event.ad);
        // Trackers are found through static lookups, as getTracker shows, so this one is stopped
        // rather than left running.
        LayoutStyle.stopTracking(hidden);
    }
}
