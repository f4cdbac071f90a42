/*
 * Extends z_2 and reports on one mediated ad, supplying what z_2 asks for through overrides.
 * a(JSONObject) fills the request body from the ad's unit id, placement, a third value, custom
 * data and a format-type string. b() takes its object from mediatedAd.S(). The response and error
 * overrides only add guarded messages, and the error path calls super first.
 */
package com.applovin.impl.mediation.c;

import com.applovin.impl.sdk.task.z_2;
import com.applovin.impl.sdk.o_2;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.impl.sdk.y_2;

import org.json.JSONObject;

import overlay.StringDecoder;

public class g extends z_2 {
    private final com.applovin.impl.mediation.a.c_2 mediatedAd;

    public g(com.applovin.impl.mediation.a.c_2 mediatedAd, o_2 sdk) {
        super(StringDecoder.decode(""), sdk);
        this.mediatedAd = mediatedAd;
    }

    @Override
    public String a() {
        return StringDecoder.decode("");
    }

    @Override
    public com.applovin.impl.sdk.b.c_2 b() {
        return mediatedAd.S();
    }

    @Override
    public void c() {
        if (y_2.a()) {
            h.e(g_3, StringDecoder.decode("") + mediatedAd);
        }
    }

    @Override
    public void a(JSONObject jsonBody) {
        JsonUtils.putString(jsonBody, StringDecoder.decode(""), mediatedAd.getAdUnitId());
        JsonUtils.putString(jsonBody, StringDecoder.decode(""), mediatedAd.getPlacement());
        JsonUtils.putString(jsonBody, StringDecoder.decode(""), mediatedAd.aq());

        String customData = mediatedAd.P();
        // Invalid custom data is replaced by a fixed fallback, so the key is written in either
        // case.
        JsonUtils.putString(jsonBody, StringDecoder.decode(""),
                !StringUtils.isValidString(customData) ? StringDecoder.decode("") : customData);

        String adFormatType = mediatedAd.a();
        // The format-type string gets the same fallback as custom data.
        JsonUtils.putString(jsonBody, StringDecoder.decode(""),
                !StringUtils.isValidString(adFormatType) ? StringDecoder.decode("") : adFormatType);
    }

    @Override
    public void b(JSONObject jsonResponse) {
        if (y_2.a()) {
            h.b(g_3, StringDecoder.decode("") + mediatedAd);
        }
    }

    @Override
    public void a(int errorCode) {
        // The base handling runs before the extra message.
        super.a(errorCode);

        if (y_2.a()) {
            h.b(g_3, StringDecoder.decode("") + mediatedAd
                    + StringDecoder.decode("") + errorCode);
        }
    }
}
