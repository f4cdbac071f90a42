/*
 * Submits data about a single ad as an API task. b() supplies the entry from the ad's aN().
 * a(JSONObject) adds three values to the given object: the ad zone id, the integer from aj() and
 * the cl code. The skip, success and failure hooks only log, and failure first runs the parent's
 * handling of the status code.
 */
package com.applovin.impl.sdk.e;

import com.applovin.impl.sdk.o_2;
import com.applovin.impl.sdk.ad.e;
import com.applovin.impl.sdk.b.c_2;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.StringUtils;

import org.json.JSONObject;

import static overlay.Lookup.decode;

public class y_2 extends z_2 {

    /**
     * The ad this task reports on; if its aN() returns null, z_2.run skips the request and calls
     * c().
     */
    private final e a;

    public y_2(final e ad, final o_2 sdk) {
        super(decode(""), sdk);
        this.a = ad;
    }

    @Override
    public String a() {
        return decode("");
    }

    @Override
    public c_2 b() {
        return a.aN();
    }

    @Override
    public void c() {
        if (com.applovin.impl.sdk.y_2.a()) {
            h.e(g_3, decode("") + a);
        }
    }

    @Override
    public void a(final JSONObject jsonObject) {
        JsonUtils.putString(jsonObject, decode(""), a.getAdZone().a());
        JsonUtils.putInt(jsonObject, decode(""), a.aj());
        final String adIdentifier = a.getClCode();
        // A cl code that fails isValidString is replaced by a fixed decoded fallback, so this key
        // is written in both cases.
        JsonUtils.putString(jsonObject, decode(""), !StringUtils.isValidString(adIdentifier) ? decode("") : adIdentifier);
    }

    @Override
    public void b(final JSONObject jsonObject) {
        if (com.applovin.impl.sdk.y_2.a()) {
            h.b(g_3, decode("") + a);
        }
    }

    @Override
    public void a(final int statusCode) {
        // The parent's handling of the status code runs before the log line is written.
        super.a(statusCode);
        if (com.applovin.impl.sdk.y_2.a()) {
            h.e(g_3, decode("") + a + decode("") + statusCode);
        }
    }
}
