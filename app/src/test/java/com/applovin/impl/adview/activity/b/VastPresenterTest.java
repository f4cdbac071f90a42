/*
 * Builds a VAST ad and its presenter c_2 without attaching any view, calls three presenter methods
 * one after another, and checks the event names collected by the tracker that ad.g() returns.
 */
package com.applovin.impl.adview.activity.b;

import static org.junit.Assert.*;

import android.app.Activity;

import com.applovin.impl.sdk.o_2;
import com.applovin.impl.vast.VastAd;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** The VAST video presenter (c_2) passes its player events on to the ad's OMID tracker. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VastPresenterTest {
    @Test
    public void reportsPlayerEventsToOmidTracker() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        o_2 sdk = new o_2("test-key", activity.getApplication());
        VastAd ad = new VastAd(new JSONObject().put("ad_type", "VIDEO"), new JSONObject(), sdk);
        c_2 presenter = new c_2(ad, activity, null, sdk, null, null, null);
        presenter.g();
        presenter.f();
        presenter.c("media error");
        // The list is compared with equals, so order and count both matter: a missing, extra or
        // repeated event fails. "loaded" must come before the three events that follow the calls.
        assertEquals(Arrays.asList("loaded", "paused", "resumed", "error"), ad.g().events);
    }
}
