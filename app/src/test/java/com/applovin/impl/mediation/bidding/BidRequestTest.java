/*
 * Builds one bid request through an anonymous subclass of AbstractRequestBuilder. It then reads
 * back what buildRequest put into the HttpRequest: URL, caller headers, test and retry flags,
 * empty-response type and body. The request is only built and never sent, so nothing has to listen
 * on the loopback URL. A second call with no extra JSON parameters checks that they may be left
 * out.
 */
package com.applovin.impl.mediation.bidding;

import static org.junit.Assert.*;

import android.os.Bundle;

import com.applovin.impl.sdk.network.HttpRequest;
import com.applovin.impl.sdk.o_2;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** MAX bidding: the bid request built for an ad unit (endpoint, headers, body, flags). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BidRequestTest {
    @Test
    public void buildsTheBidRequest() throws Exception {
        o_2 sdk = new o_2("test-key", RuntimeEnvironment.getApplication());
        // The empty body makes a concrete instance of the abstract builder, keeping all its
        // inherited behaviour.
        AbstractRequestBuilder builder = new AbstractRequestBuilder("TestBidder", sdk) { };
        MaxAdapterResponseParameters params = new MaxAdapterResponseParameters() {
            public String getThirdPartyAdPlacementId() { return "placement-1"; }
            public Bundle getServerParameters() { return new Bundle(); }
            public Bundle getCustomParameters() { return new Bundle(); }
            public Map<String, Object> getLocalExtraParameters() { return new HashMap<>(); }
            public boolean isTesting() { return true; }
        };

        // Arguments in order: endpoint, ad unit id, adapter parameters, format, extra JSON parts
        // with every field null, caller headers, a boolean flag and the SDK.
        HttpRequest<?> request = builder.buildRequest("http://127.0.0.1:9/bid", "unit-1", params, MaxAdFormat.BANNER,
                new AbstractRequestBuilder.ExtraJsonParams(null, null, null, null, null, null, null),
                Collections.singletonMap("X-Test", "1"), true, sdk);

        assertEquals("http://127.0.0.1:9/bid", request.getUrl());
        // The caller's header reaches the request unchanged.
        assertEquals("1", request.getHeaders().get("X-Test"));
        assertTrue(request.testMode);
        assertFalse(request.allowRetries);
        assertTrue(request.getEmptyResponse() instanceof JSONObject);
        // The body's field names are hidden (empty) strings, so its parts overwrite one "" entry.
        assertTrue(request.getBody().has(""));
        assertNull(builder.readConsentFlag());     // no consent stored yet
        // the extra JSON parts may be left out
        assertTrue(builder.buildRequest("http://localhost/bid", "unit-1", params, MaxAdFormat.INTERSTITIAL, null,
                Collections.<String, String>emptyMap(), false, sdk).getBody().has(""));
    }
}
