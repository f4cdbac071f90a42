/*
 * Checks which JSON CreativeDebuggerManager.getAdDebugResponse returns for each kind of argument.
 * For ad e it is the full response. For a mediated ad with unified bidding it is only that
 * response's "ads" object. Anything that is not an ad gives null. The results are compared as
 * strings, so the text JSONObject.toString produces must match exactly.
 */
package com.applovin.impl.creativedebugger.overlay;

import static org.junit.Assert.*;

import com.applovin.impl.sdk.ad.e;
import com.applovin.impl.sdk.o_2;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Creative debugger: the debug response shared for an ad. (Shake detection, the overlay and the history are
 * gated by isEnabled(), which reads server setting b_2.bZ whose name is a hidden string: README "Hidden strings".)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CreativeDebuggerTest {
    @Test
    public void debugResponseOfEachAdKind() throws Exception {
        o_2 sdk = new o_2("test-key", RuntimeEnvironment.getApplication());
        CreativeDebuggerManager manager = new CreativeDebuggerManager(sdk);

        // The ad JSON goes in as the first constructor argument and this full response as the
        // second. The expected result is the second one's text.
        JSONObject full = new JSONObject().put("ads", new JSONObject().put("ad_id", 5));
        e ad = new e(new JSONObject().put("ad_id", 5), full, sdk);
        assertEquals(full.toString(), manager.getAdDebugResponse(ad));

        JSONObject auction = new JSONObject().put("ads", new JSONObject().put("bid", "x"));
        com.applovin.impl.mediation.a.a unified = new com.applovin.impl.mediation.a.a(
                new JSONObject().put("bidding_type", "unified"), auction, sdk);
        // With bidding_type "unified", only the inner "ads" object comes back, without its
        // wrapper.
        assertEquals(auction.getJSONObject("ads").toString(), manager.getAdDebugResponse(unified));

        // A plain String argument gives null rather than an exception.
        assertNull(manager.getAdDebugResponse("not an ad"));
    }
}
