/*
 * Checks that video stats are reported only for a player that has been tracked. A cache event for
 * an untracked player sends nothing. After startTracking, the reporter emits a start event tied to
 * the ad, followed by a cache event whose extra JSON carries the event's position and end time.
 * Events are read back from AdEventReporter.poll, given 0 to drain the queue or 200 or 2000 to
 * wait for an event.
 */
package com.bytedance.sdk.openadsdk.video.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.bykv.vk.openvk.component.video.api.model.VideoPlayInfo;
import com.bykv.vk.openvk.component.video.api.model.VideoSourceInfo;
import com.bykv.vk.openvk.component.video.api.player.VideoPlayer;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.events.video.model.FilePaths;
import com.bytedance.sdk.openadsdk.report.AdEventReporter;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;

@RunWith(RobolectricTestRunner.class)
public class VideoStatsReporterTest {

    /** A tracked playback reports its start, then a cache result carrying the player's position and end time. */
    @Test
    public void aTrackedPlaybackReportsItsStartAndItsCacheResultWithStats() throws Exception {
        AppContextHolder.setContext(RuntimeEnvironment.getApplication());
        // Draining first leaves only this test's events in the queue, so a leftover event cannot
        // break the null check after the first cache call.
        while (AdEventReporter.poll(0) != null) { /* drop events of other tests */ }
        AdModel ad = new AdModel();
        VideoPlayInfo info = new VideoPlayInfo(RuntimeEnvironment.getApplication().getCacheDir().getPath(),
                new VideoSourceInfo(), null, 1, 0);
        // The proxy answers hashCode and equals by identity and returns null for every other call,
        // so lookups by hash or equality match only this same instance, which both calls below
        // receive.
        VideoPlayer player = (VideoPlayer) Proxy.newProxyInstance(VideoPlayer.class.getClassLoader(),
                new Class<?>[]{VideoPlayer.class}, (p, m, a) -> m.getName().equals("hashCode") ? System.identityHashCode(p)
                        : m.getName().equals("equals") ? p == a[0] : null);

        FilePaths.EventInfo event = new FilePaths.EventInfo();
        event.startTime = 1;
        event.endTime = 5000;
        event.position = 1200;
        VideoStatsReporter.reportVideoCache(player, event);   // not tracked yet: nothing is sent
        // The 200 wait gives any delayed send time to appear before the null check proves that
        // nothing was sent.
        assertNull(AdEventReporter.poll(200));

        VideoStatsReporter.startTracking(ad, player, info);
        AdEventReporter.Event start = AdEventReporter.poll(2000);
        assertNotNull(start);
        assertSame(ad, start.ad);

        VideoStatsReporter.reportVideoCache(player, event);
        AdEventReporter.Event cache = AdEventReporter.poll(2000);
        assertNotNull(cache);
        // The event's fields all go under hidden (here empty) names, so the stats JSON is the one value left there.
        JSONObject stats = new JSONObject(((JSONObject) cache.extra).getString(""));
        // Both values match the 1200 and 5000 set on the event above, so the player's position and
        // end time reach the stats unchanged.
        assertEquals(1200, stats.getLong("position"));
        assertEquals(5000, stats.getLong("endTime"));
    }
}
