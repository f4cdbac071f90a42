/*
 * Checks ad tracking against a loopback HttpServer that records each request path in a blocking
 * queue and answers 204 with no body. A tracker is shown to fire when its path is polled within a
 * timeout, and shown to stay silent when a short poll returns null. One test drives a
 * ProgressTracker through progress, pause and completion and then builds OM sessions for a native
 * view and an HTML web view. Another fires AdBase's click and show trackers, and the last checks
 * rule ordering and due checks without any network.
 */
package com.bytedance.sdk.openadsdk.core.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.webkit.WebView;

import com.bytedance.sdk.openadsdk.core.macro.SizeCalculator;
import com.bytedance.sdk.openadsdk.core.rule.AdEventSender;
import com.bytedance.sdk.openadsdk.core.rule.TimeRule;
import com.bytedance.sdk.openadsdk.core.rule.ValueRule;
import com.iab.omid.library.bytedance2.adsession.CreativeType;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TrackerAndOmSessionTest {
    private HttpServer server;
    private final BlockingQueue<String> hits = new LinkedBlockingQueue<>();
    private String base;

    @Before
    public void startServer() throws Exception {
        // Port 0 takes any free port, and base is built from the port actually bound; a backlog of
        // 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            hits.add(ex.getRequestURI().getPath());
            // A length of -1 sends headers with no body, and close ends the exchange.
            ex.sendResponseHeaders(204, -1);
            ex.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        // stop(0) does not wait for open exchanges; each test starts its own server.
        server.stop(0);
    }

    @Test
    public void playbackFiresDueRulesWithMacrosAndOmSessionsAreMade() throws Exception {
        // OMID must be active before the session factory is used below.
        OmidManager.activate(RuntimeEnvironment.getApplication());
        assertTrue(OmidManager.isActive());

        AdInfo ad = new AdInfo();
        ad.setUrl("v1");
        ProgressTracker tracker = ad.getDetail();
        // the macro names stand bare because their delimiters are hidden strings: "d" takes the content URL
        tracker.addTimedRule(base + "/q/d", 0.25f);
        // The 5000 ms offset is not reached at 3000, and the later update at 6000 is dropped, so
        // this rule never fires in this test.
        tracker.addOffsetRule(base + "/at5s", 5000);
        tracker.addTimedRule("", 0.1f);

        tracker.trackProgress(3000, 10000, null);
        assertEquals("/q/v1", hits.poll(5, TimeUnit.SECONDS));
        // a second update within a second is dropped, and a sent one-shot rule does not fire again
        tracker.trackProgress(6000, 10000, null);
        // The short null poll shows the dropped update sent nothing, not even the 5000 ms offset
        // rule it would have passed.
        assertNull(hits.poll(300, TimeUnit.MILLISECONDS));
        // each playback event fires its own tracker list (paths kept free of the bare macro names a-d)
        tracker.addPauseTrackers(Collections.singletonList(new AdEventSender.Builder(base + "/stop").build()));
        tracker.addCompleteTrackers(Collections.singletonList(new AdEventSender.Builder(base + "/finish").build()));
        // Pause and completion each send only their own list; the last null poll shows completion
        // at 10000 fires no pending rule.
        tracker.trackPause(6000);
        assertEquals("/stop", hits.poll(5, TimeUnit.SECONDS));
        tracker.trackComplete(10000);
        assertEquals("/finish", hits.poll(5, TimeUnit.SECONDS));
        assertNull(hits.poll(300, TimeUnit.MILLISECONDS));

        View player = new View(RuntimeEnvironment.getApplication());
        NativeOmAdSession video = (NativeOmAdSession) OmSessionFactory.createVideoTracker(player, Collections.emptySet());
        assertEquals(CreativeType.VIDEO, video.getAdSession().configuration.creativeType);
        assertEquals("", video.getAdSession().context.omidJsScript);
        WebView page = new WebView(RuntimeEnvironment.getApplication());
        OmAdSession html = OmSessionFactory.createHtmlTracker(page);
        // After start and register, the session's ad view is the page and an impression has been
        // recorded.
        html.start();
        html.register();
        assertSame(page, html.getAdSession().getAdView());
        assertTrue(html.getAdEvents().hasImpression());
        // OmidSessionWrapper stops at HttpUtils, whose class set-up needs a hidden charset name
        OmidSessionWrapper om = OmidSessionWrapper.create();
        assertThrows(Error.class, () -> om.startObstructedSession(player, Collections.emptySet()));
    }

    @Test
    public void adClickAndShowFireTheirOwnTrackers() throws Exception {
        // paths kept free of the bare macro names a-d
        AdBase ad = new AdBase(0, 0, SizeCalculator.Placement.a, SizeCalculator.Orientation.a, "p",
                Collections.singletonList(new AdEventSender.Builder(base + "/hit").build()),
                Collections.singletonList(new AdEventSender.Builder(base + "/view").build()), "l");
        // The constructor's first tracker list is sent on click and the second on show, each
        // reaching its own path.
        ad.reportClick(0);
        assertEquals("/hit", hits.poll(5, TimeUnit.SECONDS));
        ad.reportShow(0);
        assertEquals("/view", hits.poll(5, TimeUnit.SECONDS));
        // an ad without tracker lists is read with none
        assertTrue(AdBase.fromJson(new org.json.JSONObject()).clickTrackers.isEmpty());
    }

    @Test
    public void rulesAreDueByProgressOrOffsetAndSortByThreshold() {
        ValueRule half = new ValueRule.Builder("u", 0.5f).build();
        ValueRule quarter = new ValueRule.Builder("u", 0.25f).build();
        List<ValueRule> rules = Arrays.asList(half, quarter);
        // ValueRule sorts by threshold, so 0.25 comes before 0.5 whatever the input order.
        Collections.sort(rules);
        assertEquals(Arrays.asList(quarter, half), rules);
        // The threshold is inclusive: 0.5 is due at 0.5, but not at 0.49.
        assertTrue(half.isValidAt(0.5f));
        assertTrue(!half.isValidAt(0.49f));

        TimeRule at = new TimeRule.Builder("u", 2000).build();
        // Offsets are inclusive as well: due at 2000 ms, not at 1999.
        assertTrue(at.isValidAt(2000));
        assertTrue(!at.isValidAt(1999));
        // the time format's separator is a hidden string, so no text parses
        assertEquals(Integer.MIN_VALUE, TimeRule.parseTimeMillis("00:00:02.500"));
        assertEquals(Integer.MIN_VALUE, TimeRule.parseTimeMillis(""));

        ProgressTracker tracker = new ProgressTracker(null);
        tracker.addTimedRule("a", 0.25f);
        tracker.addOffsetRule("b", 1000);
        tracker.addOffsetRule("c", -1);
        // At 1500 ms and progress 0.1, "a" needs 0.25 and is not due, "b" at 1000 is due, and the
        // -1 offset rule is not returned, leaving one sender.
        List<AdEventSender> due = tracker.collectDueTrackers(1500, 0.1f);
        assertEquals(1, due.size());
        assertEquals("b", due.get(0).getUrl());
    }
}
