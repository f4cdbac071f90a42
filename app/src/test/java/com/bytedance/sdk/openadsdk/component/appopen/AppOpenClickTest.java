/*
 * Builds an app-open ad with slot type 4, interaction type 2 and a deep link, creates its handler
 * through AppOpenAds on a started Robolectric activity, and clicks it. The test passes when the
 * next activity started on the application carries the deep link as its data.
 */
package com.bytedance.sdk.openadsdk.component.appopen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import com.bytedance.sdk.openadsdk.component.video.PlaybackStats;
import com.bytedance.sdk.openadsdk.core.model.AdModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppOpenClickTest {
    @Test
    public void appOpenAdClickOpensTheDeepLink() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdModel ad = new AdModel();
        ad.setAdSlotType(4);
        ad.setInteractionType(2);
        ad.setDeepLink(new AdModel.DeepLink("app://open/1", null));
        AppOpenExpressAd handler = AppOpenAds.createAppOpenAd(ad, activity, new PlaybackStats());
        handler.onClick(new View(activity), 1, 2, 3, 4, null, true);
        Application app = RuntimeEnvironment.getApplication();
        // Reads the intent recorded by the application's shadow and checks only its data string.
        assertEquals("app://open/1", shadowOf(app).getNextStartedActivity().getDataString());
    }
}
