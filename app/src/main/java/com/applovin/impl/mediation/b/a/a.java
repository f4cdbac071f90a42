/*
 * Requests a bid for an ad unit from a mediation endpoint and passes a successful response to a
 * b_2 task for processing. The constructor fixes the ad unit id d, a string e built from the
 * placement name and id, and a session id f that is persisted and reused. The request id g starts
 * as a random UUID and may be replaced from local extras by either public a(...) method before a
 * request is built. The load method builds query values and JSON sections, submits an x_2 network
 * task, and sends failures to the listener with a status code.
 */
package com.applovin.impl.mediation.b.a;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.applovin.impl.mediation.bidding.c_2;
import com.applovin.impl.sdk.task.x_2;
import com.applovin.impl.sdk.o_2;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.impl.sdk.y_2;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.adapter.parameters.MaxAdapterInitializationParameters;
import com.applovin.mediation.adapter.parameters.MaxAdapterParameters;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;
import com.applovin.sdk.AppLovinAdLoadListener;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

import overlay.StringDecoder;

public class a
        extends com.applovin.impl.mediation.b.b_2 {

    private final String d;
    private String g;
    private final String e;
    private final String f;

    public a(String adUnitId, String placementName, @Nullable String placementId, o_2 sdk) {
        super(StringDecoder.decode(""),  sdk);
        this.d = adUnitId;
        // Default request id; local extras may replace it later in the private
        // a(MaxAdapterParameters).
        g = UUID.randomUUID().toString().toLowerCase(Locale.US);
        sdk.F();
        if ( y_2.a() ) {
            sdk.F().b(b, StringDecoder.decode("") + adUnitId + StringDecoder.decode("") + placementName + StringDecoder.decode("") + g);
        }
        // When placementId is not a valid string, a fixed fallback takes its place.
        this.e = StringDecoder.decode("") + placementName + StringDecoder.decode("") + ( !StringUtils.isValidString(placementId) ? StringDecoder.decode("") : placementId );

        // The session id is generated and saved only when the store under c_2.c is empty, so later
        // instances reading the same store get the same value.
        String sessionId = sdk.b(c_2.c, null, c);
        if ( TextUtils.isEmpty(sessionId) ) {
            sessionId = UUID.randomUUID().toString();
            sdk.a(c_2.c, sessionId, c);
        }
        this.f = sessionId;
        sdk.F();
        if ( y_2.a() ) sdk.F().b(b, StringDecoder.decode("") + sessionId);
    }

    public void a(MaxAdapterInitializationParameters parameters) {
        // Initialization only applies the request-id override from local extras.
        a((MaxAdapterParameters) parameters);
    }

    public void a(MaxAdapterResponseParameters parameters, MaxAdFormat adFormat, AppLovinAdLoadListener listener) {
        a_4.F();
        if ( y_2.a() ) {
            a_4.F().b(b, StringDecoder.decode("") + adFormat.getLabel() + StringDecoder.decode("") + parameters.getThirdPartyAdPlacementId());
        }
        // The override must run before g is copied into mediationInfo below.
        a(parameters);

        // M() is preferred when present; K() supplies the map otherwise.
        Map<String, Object> localExtras = a_4.M() != null ? a_4.M().b() : a_4.K().d();

        HashMap<String, String> results = new HashMap<>();
        results.put(StringDecoder.decode(""), StringDecoder.decode(""));
        results.put(StringDecoder.decode(""), d);
        results.put(StringDecoder.decode(""), StringDecoder.decode(""));
        results.put(StringDecoder.decode(""), f);
        // String.valueOf yields the text "null" when that extra is missing.
        results.put(StringDecoder.decode(""), String.valueOf(localExtras.get(StringDecoder.decode(""))));

        final JSONObject mediationInfo = new JSONObject();
        JsonUtils.putString(mediationInfo, StringDecoder.decode(""), g);
        final JSONObject privacyInfo = new JSONObject();
        JsonUtils.putString(privacyInfo, StringDecoder.decode(""), parameters.getThirdPartyAdPlacementId());

        com.applovin.impl.mediation.b.b_2.a extraJsonParams = com.applovin.impl.mediation.b.b_2.a.a()
                .a(mediationInfo)
                .d(a())
                .b(privacyInfo)
                .c(b())
                .a();

        // Each request gets its own fresh UUID, separate from the request id g.
        com.applovin.impl.sdk.network.c_2 request = a(e, UUID.randomUUID().toString().toLowerCase(Locale.US), parameters, adFormat, extraJsonParams, results, true, a_4);

        a_4.G().a(new x_2<JSONObject>(request, a_4) {
            @Override
            public void a(JSONObject response, int statusCode) {
                if ( statusCode == HttpURLConnection.HTTP_OK && response != null ) {
                    // The static accessor reads g when the response arrives; f here is the task's
                    // own field, the o_2 that b_2's constructor takes.
                    final b_2 processor = new b_2(response, parameters, adFormat, com.applovin.impl.mediation.b.a.a.a(com.applovin.impl.mediation.b.a.a.this), listener, f);
                    f.G().a(processor);
                    return;
                }

                if ( y_2.a() ) {
                    h.e(g_3, StringDecoder.decode("") + parameters.getThirdPartyAdPlacementId() + StringDecoder.decode("") + statusCode);
                }
                // A 200 status with a null body also ends here.
                listener.failedToReceiveAd(statusCode);
            }

            @Override
            public void a(final int code, final String message, JSONObject response) {
                if ( response != null ) {
                    final String status = JsonUtils.getString(response, StringDecoder.decode(""), null);
                    // When the body's status field matches a particular value, the failure is
                    // reported as 204 (HTTP No Content), whatever the transport code was.
                    if ( StringDecoder.decode("").equalsIgnoreCase(status)) {
                        final Object reason = JsonUtils.getObject(response, StringDecoder.decode(""), null);
                        if ( y_2.a() ) {
                            h.e(g_3, StringDecoder.decode("") + parameters.getThirdPartyAdPlacementId() + StringDecoder.decode("") + reason);
                        }

                        listener.failedToReceiveAd(204);
                        return;
                    }
                }

                if ( y_2.a() ) {
                    h.e(g_3, StringDecoder.decode("") + parameters.getThirdPartyAdPlacementId() + StringDecoder.decode("") + code);
                }
                // All other failures pass the original code through.
                listener.failedToReceiveAd(code);
            }
        });

    }

    private void a(MaxAdapterParameters parameters) {
        // Only a String that StringUtils considers valid replaces g; any other value leaves it
        // unchanged.
        Object localExtra = parameters.getLocalExtraParameters().get(StringDecoder.decode(""));
        if ( localExtra instanceof String ) {
            String requestId = (String) localExtra;
            if ( StringUtils.isValidString(requestId) ) {
                a_4.F();
                if ( y_2.a() ) a_4.F().b(b, StringDecoder.decode("") + localExtra);
                this.g = requestId;
            }
        }
    }

    /**
     * Static accessor the anonymous network task uses to read the current request id.
     */
    public static String a(com.applovin.impl.mediation.b.a.a request) { return request.g; }
}
