/*
 * Two Robolectric tests of OMID tracking. The first builds an OmidVideoTracker for a VastAd and
 * checks that its session configuration is video with begin-to-render impressions. It then opens
 * the session by hand and feeds it a load, two starts, the quartiles and complete. Finally it
 * reads the tracker's MediaEvents through reflection to check that each event was recorded once
 * and in order. The second registers a real view inside a FrameLayout with an HTML display
 * session, then exercises the root-view collector, the rect JSON helpers, device info and the
 * owner/type validator.
 */
package com.applovin.impl.sdk.omid;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.FrameLayout;

import com.applovin.impl.sdk.o_2;
import com.applovin.impl.vast.VastAd;
import com.iab.omid.library.applovin.Omid;
import com.iab.omid.library.applovin.adsession.AdEvents;
import com.iab.omid.library.applovin.adsession.AdSession;
import com.iab.omid.library.applovin.adsession.AdSessionContext;
import com.iab.omid.library.applovin.adsession.AdSessionConfiguration;
import com.iab.omid.library.applovin.adsession.CreativeType;
import com.iab.omid.library.applovin.adsession.ImpressionType;
import com.iab.omid.library.applovin.adsession.Owner;
import com.iab.omid.library.applovin.adsession.Partner;
import com.iab.omid.library.applovin.adsession.media.MediaEvents;
import com.iab.omid.library.applovin.processor.RootViewCollector;
import com.iab.omid.library.applovin.utils.DeviceInfo;
import com.iab.omid.library.applovin.utils.JsonUtils2;
import com.iab.omid.library.applovin.utils.Validator;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** OMID: a video session's events tracked once each in order; the OMID utilities on real views. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OmidTrackingTest {

    @Test
    public void videoSessionTracksQuartilesOnce() throws Exception {
        o_2 sdk = new o_2("test-key", RuntimeEnvironment.getApplication());
        // setSkipOffset returns the VastAd, so the ad is built and configured in one expression.
        VastAd ad = new VastAd(new JSONObject().put("ad_id", 7), null, sdk).setSkipOffset(5f);
        OmidVideoTracker tracker = new OmidVideoTracker(ad);

        AdSessionConfiguration config = tracker.createAdSessionConfiguration();
        assertEquals(CreativeType.VIDEO, config.creativeType);
        assertEquals(ImpressionType.BEGIN_TO_RENDER, config.impressionType);

        // OmidManager.activate() and getPartner() read server settings whose keys are hidden strings
        // (README "Hidden strings"), so the session is opened here the way startTracking would.
        Omid.activate(RuntimeEnvironment.getApplication());
        tracker.adSession = AdSession.createAdSession(config, AdSessionContext.createNativeAdSessionContext(
                Partner.createPartner("test", "1"), "js", new ArrayList<>(), null, null));
        // The session is attached to the tracker and started before adEvents is created from it.
        tracker.attachSession(tracker.adSession);
        tracker.adSession.start();
        tracker.adEvents = AdEvents.createAdEvents(tracker.adSession);

        // trackLoaded adds nothing to the media events, because the expected list begins at start.
        tracker.trackLoaded();
        tracker.trackStart(30f, true);
        // start is called twice on purpose: the expected list holds start only once, so the
        // tracker must ignore the repeat.
        tracker.trackStart(30f, true);
        tracker.trackFirstQuartile();
        tracker.trackMidpoint();
        tracker.trackThirdQuartile();
        tracker.trackComplete();

        // mediaEvents is read by its field name through ReflectionHelpers, so renaming that field
        // breaks this test.
        List<String> events = ReflectionHelpers.<MediaEvents>getField(tracker, "mediaEvents").events;
        assertEquals(List.of("start", "firstQuartile", "midpoint", "thirdQuartile", "complete"), events);
    }

    @Test
    public void utilitiesWorkOnRealViews() throws Exception {
        Omid.activate(RuntimeEnvironment.getApplication());
        // The ad view sits inside a FrameLayout so the collector has a root to find.
        FrameLayout root = new FrameLayout(RuntimeEnvironment.getApplication());
        View adView = new View(RuntimeEnvironment.getApplication());
        root.addView(adView);
        AdSession session = AdSession.createAdSession(
                AdSessionConfiguration.createAdSessionConfiguration(CreativeType.HTML_DISPLAY, ImpressionType.LOADED, Owner.NATIVE, Owner.NONE, false),
                AdSessionContext.createHtmlAdSessionContext(Partner.createPartner("test", "1"), null, null, null));
        session.registerAdView(adView);
        session.start();

        // The collector is built with null and still lists the FrameLayout as a root while its ad
        // view is visible.
        List<View> roots = new RootViewCollector(null).getRootViews();
        assertTrue(roots.contains(root));
        // Once the only child is invisible, the test expects its root to drop out of a freshly
        // collected list.
        adView.setVisibility(View.INVISIBLE);
        assertFalse(new RootViewCollector(null).getRootViews().contains(root));
        // The session is finished before the checks on the stateless helpers.
        session.finish();

        JSONObject rect = JsonUtils2.createRectJson(0, 0, 100, 50);
        assertEquals(1, rect.length());            // the four rect keys are hidden (empty) strings
        // Two rects made from the same numbers compare equal, and comparing with null gives false
        // instead of throwing.
        assertTrue(JsonUtils2.isJsonEqual(rect, JsonUtils2.createRectJson(0, 0, 100, 50)));
        assertFalse(JsonUtils2.isJsonEqual(rect, null));
        assertNotNull(DeviceInfo.getDeviceInfo());
        // The device name must contain Build.MODEL.
        assertTrue(DeviceInfo.getDeviceName().contains(android.os.Build.MODEL));

        try {
            // A native owner paired with a creative type defined by JavaScript must throw
            // IllegalArgumentException; the empty catch is the passing path.
            Validator.validateOwnerAndTypes(Owner.NATIVE, CreativeType.DEFINED_BY_JAVASCRIPT, ImpressionType.LOADED);
            fail("native owner with a JS-defined creative type is refused");
        } catch (IllegalArgumentException expected) { }
    }
}
