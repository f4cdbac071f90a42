/*
 * Follows a click through the open handlers in priority order. A deep link that an installed
 * activity resolves is opened first. An ad with only a store URL and package opens the store URL
 * and reports that no deep link was found. A plain BaseOpenHandler with only a landing URL opens
 * that page. Robolectric's ShadowApplication records each started activity, so every case reads
 * the next one off that queue.
 */
package com.com.bytedance.overseas.sdk.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.core.model.c_2;
import com.bytedance.sdk.openadsdk.report.AdEventReporter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OpenHandlerTest {
    /**
     * Builds a fresh ad for each case, so state set by one dispatch cannot carry into the next
     * case.
     */
    private static AdModel ad() {
        AdModel ad = new AdModel();
        ad.setAdId("ad-7");
        ad.setEventTag("open_ad");
        return ad;
    }

    @Test
    public void aClickOpensTheDeepLinkElseTheStoreElseTheLandingPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication shadowApp = shadowOf(app);
        // the deep link's intent action is a hidden string (empty); an app answers it
        Intent deep = new Intent("");
        deep.setData(Uri.parse("shop://item/1"));
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new ActivityInfo();
        ri.activityInfo.packageName = "com.example.shop";
        ri.activityInfo.name = "com.example.shop.Item";
        // Without this registration nothing would answer the deep-link intent, and the first case
        // could not take the deep-link branch.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(deep, ri);

        AdModel withLink = ad();
        withLink.setDeepLink(new AdModel.DeepLink("shop://item/1", null));
        withLink.setMaterial(new c_2("https://store.example/app", "com.example.shop"));
        // The factory picks the handler for the ad; the third case calls BaseOpenHandler directly
        // instead.
        OpenHandlerFactory.create(app, withLink, "open_ad").dispatch();
        Intent started = shadowApp.getNextStartedActivity();
        assertNotNull(started);
        assertEquals(Uri.parse("shop://item/1"), started.getData());
        assertTrue(withLink.c());
        // A second null proves that only the deep link was opened, with no store launch after it.
        assertNull(shadowApp.getNextStartedActivity());

        AdModel storeOnly = ad();
        // This package is not the one registered above, and the ad has no deep link, so only the
        // store URL is left to open.
        storeOnly.setMaterial(new c_2("https://store.example/app", "com.example.absent"));
        OpenHandlerFactory.create(app, storeOnly, "open_ad").dispatch();
        started = shadowApp.getNextStartedActivity();
        assertEquals(Uri.parse("https://store.example/app"), started.getData());
        assertTrue(storeOnly.c());
        boolean reported = false;
        // Polls with a zero wait until the queue is empty and flags any event on this ad labelled
        // deeplink:-1; all other events are ignored.
        for (AdEventReporter.Event e; (e = AdEventReporter.poll(0)) != null; ) {
            reported |= e.ad == storeOnly && "deeplink:-1".equals(e.label);
        }
        assertTrue("a missing deep link is reported", reported);

        AdModel pageOnly = ad();
        pageOnly.setLandingUrl("https://landing.example/p");
        new BaseOpenHandler(app, pageOnly, "open_ad").dispatch();
        started = shadowApp.getNextStartedActivity();
        assertEquals(Uri.parse("https://landing.example/p"), started.getData());
    }
}
