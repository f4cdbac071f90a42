// Stand-in name: the in-house bid-request builder under its short name; the one builder is the in-tree bidding.AbstractRequestBuilder, this adds its short names (a: the extra JSON parts and their builder).
package com.applovin.impl.mediation.b;

import android.content.SharedPreferences;

import com.applovin.impl.mediation.bidding.AbstractRequestBuilder;
import com.applovin.impl.sdk.network.HttpRequest;
import com.applovin.impl.sdk.o_2;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;

import org.json.JSONObject;

import java.util.Map;

public abstract class b_2 extends AbstractRequestBuilder {
    /** Extra JSON parts of a bid request. */
    public static class a extends ExtraJsonParams {
        public a(JSONObject mediation, JSONObject privacy, JSONObject app, JSONObject session) {
            super(mediation, privacy, null, null, session, null, app);
        }

        public static Builder a() { return new Builder(); }

        public static class Builder {
            private JSONObject mediation, privacy, app, session;
            public Builder a(JSONObject o) { mediation = o; return this; }
            public Builder b(JSONObject o) { privacy = o; return this; }
            public Builder c(JSONObject o) { app = o; return this; }
            public Builder d(JSONObject o) { session = o; return this; }
            public b_2.a a() { return new b_2.a(mediation, privacy, app, session); }
        }
    }

    public final o_2 a_4;
    public final String b;
    public final SharedPreferences c;

    public b_2(String tag, o_2 sdk) {
        super(tag, sdk);
        a_4 = sdk;
        b = tag;
        c = preferences;
    }

    /** Consent part, metadata part. */
    public JSONObject a() { return buildConsentInfo(); }
    public JSONObject b() { return buildMetadataParams(); }

    /** The bid request as a short-named request. */
    @SuppressWarnings("unchecked")
    public com.applovin.impl.sdk.network.c_2 a(String url, String id, MaxAdapterResponseParameters p, MaxAdFormat format, a extras, Map<String, String> headers, boolean testMode, o_2 sdk) {
        HttpRequest<Object> r = buildRequest(url, id, p, format, extras, headers, testMode, sdk);
        com.applovin.impl.sdk.network.c_2.a<Object> b = com.applovin.impl.sdk.network.c_2.a(sdk);
        b.a(r.getUrl()).b(r.getMethod()).b(r.getHeaders());
        if (r.getBody() != null) b.a(r.getBody());
        b.a(r.getEmptyResponse());
        b.d(r.isRetryable());
        return b.a();
    }
}
