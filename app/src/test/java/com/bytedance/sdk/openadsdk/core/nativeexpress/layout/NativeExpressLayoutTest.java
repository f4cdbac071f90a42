/*
 * Robolectric test of looking up an ad's extra parameters by key through AdJsonUtils, and of the
 * window size WindowSizeHelper gives for two orientations.
 */
package com.bytedance.sdk.openadsdk.core.nativeexpress.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.util.Pair;

import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.core.model.ExtraParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NativeExpressLayoutTest {
    @Test
    public void extraParamsAreLookedUpByKeyAndTheWindowSizeFollowsTheOrientation() {
        AdModel ad = new AdModel();
        // With no extra parameters set, the map is null rather than empty.
        assertNull(AdJsonUtils.getParamMap(ad));
        // The null entry is skipped, so three list items give a two-entry map keyed by each
        // param's third constructor argument.
        ad.setExtraParams(Arrays.asList(new ExtraParam("n", "t", "color", "red"), null, new ExtraParam("n", "t", "size", "2")));
        assertEquals("red", AdJsonUtils.getParamValue(ad, "color"));
        assertNull(AdJsonUtils.getParamValue(ad, "missing"));
        Map<String, String> map = AdJsonUtils.getParamMap(ad);
        assertEquals(2, map.size());
        assertEquals("2", map.get("size"));

        // an unlaid window falls back to the screen size: width the shorter side in portrait, the longer otherwise
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        // Orientation 1 must give a width no greater than the height and 2 a width no smaller than
        // it; a square screen would meet both.
        Pair<Float, Float> portrait = WindowSizeHelper.getWindowSize(activity.getWindow(), 1);
        Pair<Float, Float> landscape = WindowSizeHelper.getWindowSize(activity.getWindow(), 2);
        assertTrue(portrait.first <= portrait.second);
        assertTrue(landscape.first >= landscape.second);
        assertTrue(portrait.first > 0);
    }
}
