/*
 * Extends ae and fills a request body for one mediated ad with its unit id, placement, a third
 * value, format label, custom data and format type. b() returns mediatedAd.Q(). Both outcomes end
 * in mediatedAd.a. On success the server's c_2 is passed through, and on failure a c_2 built from
 * a status-dependent message is passed in its place.
 */
package com.applovin.impl.mediation.c;

import com.applovin.impl.sdk.task.ae;
import com.applovin.impl.sdk.o_2;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.StringUtils;

import org.json.JSONObject;

import overlay.StringDecoder;

public class h_2 extends ae {
    private final com.applovin.impl.mediation.a.c_2 mediatedAd;

    public h_2(com.applovin.impl.mediation.a.c_2 mediatedAd, o_2 sdk) {
        super(StringDecoder.decode(""), sdk);
        this.mediatedAd = mediatedAd;
    }

    @Override
    public String a() {
        return StringDecoder.decode("");
    }

    @Override
    public boolean b() {
        return mediatedAd.Q();
    }

    @Override
    public void a(JSONObject jsonBody) {
        JsonUtils.putString(jsonBody, StringDecoder.decode(""), mediatedAd.getAdUnitId());
        JsonUtils.putString(jsonBody, StringDecoder.decode(""), mediatedAd.getPlacement());
        JsonUtils.putString(jsonBody, StringDecoder.decode(""), mediatedAd.aq());
        JsonUtils.putString(jsonBody, StringDecoder.decode(""), mediatedAd.getFormat().getLabel());

        String customData = mediatedAd.P();
        // Invalid custom data is replaced by a fixed fallback, so the key is written in either
        // case.
        JsonUtils.putString(jsonBody, StringDecoder.decode(""),
                !StringUtils.isValidString(customData) ? StringDecoder.decode("") : customData);

        String adFormatType = mediatedAd.a();
        JsonUtils.putString(jsonBody, StringDecoder.decode(""),
                !StringUtils.isValidString(adFormatType) ? StringDecoder.decode("") : adFormatType);
    }

    @Override
    public void a(final com.applovin.impl.sdk.b.c_2 adResponse) {
        // The received response is passed to the ad unchanged.
        mediatedAd.a(adResponse);
    }

    @Override
    public void a(final int errorCode) {
        // The base handling runs before the substitute response is built.
        super.a(errorCode);

        final String errorMessage;
        // Codes from 400 to 499 pick the first message; any other code, such as 500 or a negative
        // value, picks the second.
        if (errorCode >= 400 && errorCode < 500) {
            errorMessage = StringDecoder.decode("");
        } else {
            errorMessage = StringDecoder.decode("");
        }
        final com.applovin.impl.sdk.b.c_2 errorResponse = com.applovin.impl.sdk.b.c_2.a(errorMessage);
        // The ad gets a c_2 on failure as well, so callers of mediatedAd.a see the same type on
        // both paths.
        mediatedAd.a(errorResponse);
    }
}
