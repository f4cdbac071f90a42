/*
 * Turns a bid response into an ad request: run() reads the bid and network fields from a, fills k,
 * m, l, e and n, builds the request body with a(), and queues a v_2 task with this object as its
 * listener. Ad callbacks are forwarded to j, with adReceived first tagging the ad with n.
 */
package com.applovin.impl.mediation.b.a;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.applovin.impl.mediation.b.d;
import com.applovin.impl.sdk.ad.AppLovinAdImpl;
import com.applovin.impl.sdk.task.r_2;
import com.applovin.impl.sdk.task.v_2;
import com.applovin.impl.sdk.o_2;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.y_2;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import overlay.StringDecoder;

public class b_2
        extends d
        implements AppLovinAdLoadListener {

    private final String i;
    private final AppLovinAdLoadListener j;

    private String k;
    private String n;
    private JSONObject m;
    private JSONObject l;

    public b_2(JSONObject jsonResponse, MaxAdapterResponseParameters adapterParameters, MaxAdFormat adFormat, String requestId, AppLovinAdLoadListener listener, o_2 context) {
        super(StringDecoder.decode(""), jsonResponse, adapterParameters, adFormat, context);
        this.i = requestId;
        this.j = listener;
    }

    /**
     * Wraps the request id i in its own JSON object for a().
     */
    private JSONObject b() {
        final JSONObject params = new JSONObject();
        JsonUtils.putString(params, StringDecoder.decode(""), i);
        return params;
    }

    @Override
    public JSONObject a() {
        // Reads k, m and l, which run() sets just before calling this; they are still null if it
        // is called earlier.
        final JSONObject request = a(k, m, l);
        JsonUtils.putString(request, StringDecoder.decode(""), StringDecoder.decode(""));
        JsonUtils.putString(request, StringDecoder.decode(""), StringDecoder.decode(""));
        JsonUtils.putJSONObject(request, StringDecoder.decode(""), b());
        return request;
    }

    @Override
    public void adReceived(AppLovinAd ad) {
        ((AppLovinAdImpl) ad).setMaxAdValue(StringDecoder.decode(""), n);
        j.adReceived(ad);
    }

    @Override
    public void failedToReceiveAd(int code) {
        j.failedToReceiveAd(code);
    }

    @Override
    public void run() {
        // An empty or missing bid ends processing with 204 (HTTP No Content) and queues nothing.
        final String bid = k = JsonUtils.getString(a, StringDecoder.decode(""), "");
        if ( TextUtils.isEmpty(bid) ) {
            j.failedToReceiveAd(204);
            return;
        }

        final String status = JsonUtils.getString(a, StringDecoder.decode(""), "");
        final String authError = JsonUtils.getString(a, StringDecoder.decode(""), "");
        final String reason = JsonUtils.getString(a, StringDecoder.decode(""), "");
        if (y_2.a() ) {
            h.b(StringDecoder.decode(""), StringDecoder.decode("") + status + StringDecoder.decode("") + authError + StringDecoder.decode("") + reason + StringDecoder.decode(""));
        }

        e = JsonUtils.getString(a, StringDecoder.decode(""), "");
        // null, not an empty string, is the default here, so adReceived may pass null.
        n = JsonUtils.getString(a, StringDecoder.decode(""), null);

        final JSONObject network = JsonUtils.getJSONObject(a, StringDecoder.decode(""), new JSONObject());

        // Both arrays are converted to key sets; a missing array leaves the field null.
        m = a(JsonUtils.getJSONArray(network, StringDecoder.decode(""), null));
        l = a(JsonUtils.getJSONArray(network, StringDecoder.decode(""), null));

        // The body is built only after k, m and l have been assigned above.
        final JSONObject requestBody = a();
        final JSONObject processedResponse = a(requestBody);
        if ( y_2.a() ) {
            h.b(StringDecoder.decode(""), StringDecoder.decode("") + status + StringDecoder.decode(""));
        }

        // Passing this as the listener routes the outcome back through adReceived and
        // failedToReceiveAd.
        final v_2 task = new v_2(requestBody, processedResponse, com.applovin.impl.sdk.ad.b_2.a, this, d);
        d.G().a(task, r_2.b_2.a);
    }

    @Nullable
    private JSONObject a(JSONArray parameters) {
        // Null input gives null output; each non-empty entry becomes a key with "" as value, so
        // duplicates collapse. For example, ["x","","x"] becomes {"x":""}.
        if ( parameters == null ) return null;

        JSONObject results = new JSONObject();

        for (int i=0; i < parameters.length(); ++i ) {
            try {
                final String value = parameters.getString(i);
                if ( !TextUtils.isEmpty(value) ) {
                    results.put(value, "");
                }
            } catch ( JSONException e ) {
                d.F();
                if ( y_2.a() ) {
                    d.F().b(g_3, StringDecoder.decode(""), e);
                }
            }
        }

        return results;
    }
}
