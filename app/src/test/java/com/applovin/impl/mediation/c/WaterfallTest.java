/*
 * Runs the waterfall f_2 over networks built from adapter class names. The task manager is
 * synchronous, and the main looper is idled so callbacks posted to the main thread have run before
 * the assertions. A class name that cannot be loaded counts as a failed network and the next one
 * is tried. When every network fails, a single MaxErrorImpl arrives, listing one response per
 * network. events receives either the loaded ad or that error.
 */
package com.applovin.impl.mediation.c;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.applovin.impl.mediation.MaxAdWaterfallInfoImpl;
import com.applovin.impl.mediation.MaxErrorImpl;
import com.applovin.impl.sdk.o_2;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxNetworkResponseInfo.AdLoadState;
import com.applovin.mediation.adapter.MaxAdapter;
import com.applovin.sdk.AppLovinSdk;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The MAX waterfall: networks are tried in order until one loads; when none does, the error lists each network's result. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WaterfallTest {
    /**
     * Public, static and with a constructor taking the SDK type, so it can be created by name from
     * outside the test class. Its version methods return fixed strings.
     */
    public static class PresentAdapter implements MaxAdapter {
        public PresentAdapter(AppLovinSdk sdk) { }
        @Override public String getAdapterVersion() { return "1"; }
        @Override public String getSdkVersion() { return "1"; }
    }

    /**
     * One load is expected to add exactly one entry: the ad or the error.
     */
    private final List<Object> events = new ArrayList<>();

    private void load(String... adapterClasses) throws Exception {
        o_2 sdk = new o_2("key", RuntimeEnvironment.getApplication());
        sdk.getTaskManager().setSynchronous(true);
        JSONArray networks = new JSONArray();
        // network_name is set to the class name, so getNetworkName below shows which entry loaded.
        for (String c : adapterClasses) networks.put(new JSONObject().put("adapter_class", c).put("network_name", c).put("ad_unit_id", "unit"));
        // the network list sits under a hidden (empty) key
        JSONObject response = new JSONObject().put("", networks);
        // Only onAdLoaded and onAdLoadFailed record anything. The other callbacks are left empty.
        new f_2("unit", MaxAdFormat.INTERSTITIAL, null, response, RuntimeEnvironment.getApplication(), sdk, new com.applovin.impl.mediation.ads.a.a_2() {
            @Override public void onAdLoaded(MaxAd ad) { events.add(ad); }
            @Override public void onAdDisplayed(MaxAd ad) { }
            @Override public void onAdHidden(MaxAd ad) { }
            @Override public void onAdClicked(MaxAd ad) { }
            @Override public void onAdLoadFailed(String adUnitId, MaxError error) { events.add(error); }
            @Override public void onAdDisplayFailed(MaxAd ad, MaxError error) { }
        }).run();
        // Idling the main looper runs whatever the waterfall posted to the main thread, so the
        // listener has been called before events is checked.
        shadowOf(Looper.getMainLooper()).idle();
        sdk.getTaskManager().shutdown();
    }

    @Test public void nextNetworkIsTriedAfterAFailure() throws Exception {
        // The order of the arguments is the order the networks are tried: the missing class first,
        // then PresentAdapter.
        load("com.example.MissingAdapter", PresentAdapter.class.getName());
        assertEquals(1, events.size());
        com.applovin.impl.mediation.a.a ad = (com.applovin.impl.mediation.a.a) events.get(0);
        assertEquals(PresentAdapter.class.getName(), ad.getNetworkName());
        MaxAdWaterfallInfoImpl waterfall = (MaxAdWaterfallInfoImpl) ad.getWaterfall();
        // Network responses follow waterfall order: index 0 is the missing class, which failed,
        // and index 1 is PresentAdapter, which loaded.
        assertEquals(AdLoadState.FAILED_TO_LOAD, waterfall.getNetworkResponses().get(0).getAdLoadState());
        assertEquals(AdLoadState.AD_LOADED, waterfall.getNetworkResponses().get(1).getAdLoadState());
    }

    @Test public void allNetworksFailing() throws Exception {
        load("com.example.MissingA", "com.example.MissingB");
        assertEquals(1, events.size());
        MaxErrorImpl error = (MaxErrorImpl) events.get(0);
        // A waterfall where every network failed reports -5001, with one network response for each
        // of the two entries.
        assertEquals(-5001, error.getCode());
        assertEquals(2, error.getWaterfall().getNetworkResponses().size());
        assertNotNull(error.getAdLoadFailureInfo());
    }
}
