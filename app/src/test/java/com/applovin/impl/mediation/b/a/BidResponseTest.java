/*
 * Runs the bid-response task b_2 against an o_2 SDK instance and records what its load listener
 * receives. process() makes the SDK's task manager synchronous, so run() and anything it queues
 * finish before the assertions read results. bid() builds a b_2 with no listener so that its
 * method a can be called directly and its request JSON inspected. results keeps each delivered ad
 * or error code in arrival order.
 */
package com.applovin.impl.mediation.b.a;

import static org.junit.Assert.*;

import android.os.Bundle;

import com.applovin.impl.sdk.o_2;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The in-house bid response turned into an ad response and dispatched. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BidResponseTest {
    /**
     * JUnit makes a new test instance for each test method, so this list starts empty in every
     * test.
     */
    private final List<Object> results = new ArrayList<>();

    private void process(JSONObject bidResponse) {
        o_2 sdk = new o_2("key", RuntimeEnvironment.getApplication());
        // Synchronous tasks run on the calling thread, so the listener has fired by the time run()
        // returns.
        sdk.getTaskManager().setSynchronous(true);
        // Adapter parameters with fixed values and empty bundles, so only the bid response differs
        // between tests.
        MaxAdapterResponseParameters params = new MaxAdapterResponseParameters() {
            @Override public String getThirdPartyAdPlacementId() { return "placement"; }
            @Override public Bundle getServerParameters() { return new Bundle(); }
            @Override public Bundle getCustomParameters() { return new Bundle(); }
            @Override public Map<String, Object> getLocalExtraParameters() { return new HashMap<>(); }
            @Override public boolean isTesting() { return false; }
        };
        // Ads and error codes go into the same list; an Integer entry is a failure code.
        new b_2(bidResponse, params, MaxAdFormat.INTERSTITIAL, "request-1", new AppLovinAdLoadListener() {
            @Override public void adReceived(AppLovinAd ad) { results.add(ad); }
            @Override public void failedToReceiveAd(int code) { results.add(code); }
        }, sdk).run();
        // The task manager is shut down once the response has been handled.
        sdk.getTaskManager().shutdown();
    }

    @Test public void responseWithoutBidIsNoFill() {
        process(new JSONObject());
        // An empty response holds no bid, and the first delivery is failure code 204.
        assertEquals(204, results.get(0));
    }

    @Test public void eachBidRequestStartsFromACleanTemplate() {
        // The server's extra request fields sit under a hidden (empty) parameter name.
        Bundle withExtra = new Bundle();
        withExtra.putString("", "{\"extra\":1}");
        // a is called with a bid id and two nulls and returns the request body as JSON.
        JSONObject first = bid(withExtra).a("bid-1", null, null);
        JSONObject second = bid(new Bundle()).a("bid-2", null, null);
        assertTrue(first.has("extra"));
        // The second request lacks the field the first one gained, so the extras from one call do
        // not leak into the next.
        assertFalse(second.has("extra"));
    }

    private b_2 bid(Bundle serverParameters) {
        MaxAdapterResponseParameters params = new MaxAdapterResponseParameters() {
            @Override public String getThirdPartyAdPlacementId() { return "placement"; }
            @Override public Bundle getServerParameters() { return serverParameters; }
            @Override public Bundle getCustomParameters() { return new Bundle(); }
            @Override public Map<String, Object> getLocalExtraParameters() { return new HashMap<>(); }
            @Override public boolean isTesting() { return false; }
        };
        // No listener is needed and a fresh SDK is made per call, since a is called directly and
        // nothing is dispatched.
        return new b_2(new JSONObject(), params, MaxAdFormat.INTERSTITIAL, "request-1", null,
                new o_2("key", RuntimeEnvironment.getApplication()));
    }

    @Test public void bidIsDispatchedAsAnAdResponse() throws Exception {
        // The bid and the ad's kind sit under hidden (empty) keys, which collapse into one: the ad
        // response is built and dispatched, and its kind is not one the dispatcher knows (-800).
        process(new JSONObject().put("", "bid-1"));
        assertEquals(1, results.size());
        assertEquals(-800, results.get(0));
    }
}
