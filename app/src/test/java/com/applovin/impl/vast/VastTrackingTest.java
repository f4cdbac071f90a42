/*
 * Two tests of VAST tracking. The first parses a small inline VAST document and turns its two
 * Tracking nodes into k_2 trackers through m_2.a. It reads the media file URL, then fires the
 * trackers through TrackerDispatcher.track and checks that the postback service recorded one URL
 * for each. The second builds a Tracking node by hand with a 50% offset, checks at which positions
 * VastTracker allows firing, and checks that a node with no URL yields null.
 */
package com.applovin.impl.vast;

import static org.junit.Assert.*;

import org.robolectric.RuntimeEnvironment;

import com.applovin.impl.sdk.o_2;
import com.applovin.impl.sdk.utils.XmlNode;
import com.applovin.impl.sdk.utils.XmlParser;
import com.applovin.impl.sdk.utils.aa;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** VAST: trackers parsed from a VAST document and fired; the play-position filter they rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VastTrackingTest {
    /**
     * Every URL points at port 9 on loopback, and the test starts no server there; what gets sent
     * is checked from the postback service's list of dispatched URLs.
     */
    private static final String VAST = "<VAST version=\"3.0\"><Ad id=\"1\"><InLine><Creatives><Creative><Linear>"
            + "<TrackingEvents><Tracking event=\"start\">http://127.0.0.1:9/start</Tracking>"
            + "<Tracking event=\"complete\">http://127.0.0.1:9/complete</Tracking></TrackingEvents>"
            + "<MediaFiles><MediaFile type=\"video/mp4\">http://127.0.0.1:9/v.mp4</MediaFile></MediaFiles>"
            + "</Linear></Creative></Creatives></InLine></Ad></VAST>";

    private o_2 sdk;

    @Before
    public void setUp() {
        sdk = new o_2("test-key", RuntimeEnvironment.getApplication());
        // Synchronous tasks mean the postbacks are recorded by the time track returns.
        sdk.getTaskManager().setSynchronous(true);
    }

    @Test
    public void parsesTrackersAndMediaThenFiresThem() throws Exception {
        XmlNode root = XmlParser.parse(VAST, sdk);
        // findChild searches below the direct children, because Linear sits several levels under
        // the VAST root.
        aa linear = (aa) root.findChild("Linear");
        List<aa> trackingNodes = ((aa) linear.findChild("TrackingEvents")).a("Tracking");

        // The trackers go into a set, and the two distinct tracking URLs give it a size of 2.
        Set<k_2> trackers = new HashSet<>();
        m_2.a(trackingNodes, trackers, null, sdk);          // the O name runs TrackerDispatcher.parseTrackers
        assertEquals(2, trackers.size());
        List<String> urls = new ArrayList<>();
        for (k_2 t : trackers) urls.add(t.b());
        assertTrue(urls.contains("http://127.0.0.1:9/start"));

        // MediaFile is nested inside MediaFiles, so this too relies on the descendant search.
        VastMediaFile media = VastMediaFile.parse((aa) linear.findChild("MediaFile"), sdk);
        assertEquals("http://127.0.0.1:9/v.mp4", media.getUrl());

        Set<VastTracker> fired = new HashSet<>();
        // Each k_2 made here is cast to VastTracker, which is the type TrackerDispatcher.track
        // takes.
        for (k_2 t : trackers) fired.add((VastTracker) t);
        TrackerDispatcher.track(fired, TrackingReason.ERROR, sdk);
        // One postback per tracker. The macro placeholders are hidden (empty) strings, so the macro values land
        // around every character instead of in a placeholder and the URL is not the tracker's: README "Hidden strings".
        List<String> sent = sdk.getPostbackService().getDispatchedUrls();
        assertEquals(2, sent.size());
        assertFalse(sent.contains("http://127.0.0.1:9/start"));
    }

    @Test
    public void trackerFiresOnlyFromItsOffset() {
        aa node = new aa("Tracking", null);
        node.appendText("http://127.0.0.1:9/mid");
        node.getAttributes().put("", "50%");   // the offset attribute's name is a hidden (empty) string
        VastTracker t = VastTracker.parse(node, null, sdk);
        // With a 50% offset, 49 is refused and 50 accepted, so the boundary is inclusive; 75 is
        // accepted as well.
        assertFalse(t.shouldFire(0, 49));
        assertTrue(t.shouldFire(0, 50));
        assertTrue(t.a(0, 75));

        aa empty = new aa("Tracking", null);
        assertNull(VastTracker.parse(empty, null, sdk));   // no URL, no tracker
    }
}
