/*
 * Checks that an event for an AdModel reaches AdEventReporter after c_2.b is called with the value
 * 5000, and that the values 250000 and 0 produce no event. next repeatedly idles the main looper
 * and polls the reporter for 50 ms until an event for the same AdModel appears or the deadline
 * passes.
 */
package com.bytedance.sdk.openadsdk.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.report.AdEventReporter;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdEventsTest {
    private static AdEventReporter.Event next(AdModel ad, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        for (AdEventReporter.Event e; System.currentTimeMillis() < end; ) {
            // called on the main thread, the event task hops through the main handler to a worker
            shadowOf(Looper.getMainLooper()).idle();
            e = AdEventReporter.poll(50);
            // Events are matched by identity with the ad, so events queued for other ads are
            // skipped.
            if (e != null && e.ad == ad) return e;
        }
        return null;
    }

    @Test
    public void adEventsAreBuiltOnAWorkerAndOverTimesOutsideTheWindowAreDropped() throws Exception {
        AdModel ad = new AdModel();
        ad.setAdId("ad-9");
        ad.setRequestId("req-1");

        c_2.b(ad, "feed", 5000L);
        AdEventReporter.Event event = next(ad, 5000);
        assertNotNull(event);
        assertEquals("feed", event.tag);
        // The test expects a JSONObject as the extra, holding the request id under "request" and
        // an "extra" entry.
        JSONObject fields = (JSONObject) event.extra;
        assertEquals("req-1", fields.getString("request"));
        assertTrue(fields.has("extra"));

        // With both calls below rejected, the half-second wait in next ends with null.
        c_2.b(ad, "feed", 250000L);
        c_2.b(ad, "feed", 0L);
        assertNull(next(ad, 500));
    }
}
