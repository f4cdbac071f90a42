/*
 * Checks AdWebViewClient.shouldOverrideUrlLoading with a null WebView, reading started activities
 * from the application's shadow. An https URL returns false and starts nothing, leaving the load
 * to the page, while a custom-scheme link returns true and starts a BROWSABLE intent for it. For a
 * playable ad the link is consumed in both cases, but it is launched only after setJsonParams has
 * supplied click data.
 */
package com.bytedance.sdk.openadsdk.core.widget.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.bytedance.sdk.openadsdk.core.model.AdModel;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdWebViewClientTest {
    @Test
    public void landingPageOpensAppLinksByIntentAndLeavesWebUrlsToThePage() {
        Application app = RuntimeEnvironment.getApplication();
        // Null collaborators are enough here; the view passed to shouldOverrideUrlLoading is null
        // as well.
        AdWebViewClient client = new AdWebViewClient(app, null, "s1", null, false);
        assertFalse(client.shouldOverrideUrlLoading(null, "https://example.test/landing"));
        assertNull(shadowOf(app).getNextStartedActivity());

        assertTrue(client.shouldOverrideUrlLoading(null, "shop://item/7"));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals("shop://item/7", intent.getDataString());
        assertTrue(intent.hasCategory(Intent.CATEGORY_BROWSABLE));
    }

    @Test
    public void playableAdOpensItsDeepLinkOnlyWithClickData() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdModel ad = new AdModel();
        ad.setPlayable(true);
        ad.setLandingUrl("shop://item/7");
        AdWebViewClient client = new AdWebViewClient(app, null, "s1", null, false);
        client.setMaterial(ad);
        client.setTag("reward");
        // no click data yet: the page may not leave the ad
        assertTrue(client.shouldOverrideUrlLoading(null, "shop://item/7"));
        assertNull(shadowOf(app).getNextStartedActivity());

        // An empty JSONObject is enough: being set, not its content, is what lets the deep link
        // open.
        client.setJsonParams(new JSONObject());
        assertTrue(client.shouldOverrideUrlLoading(null, "shop://item/7"));
        assertEquals("shop://item/7", shadowOf(app).getNextStartedActivity().getDataString());
    }
}
