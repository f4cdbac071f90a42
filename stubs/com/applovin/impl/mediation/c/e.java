// Stand-in for the ad SDK's loader for the formats a server setting lists (short name): it loads through the in-tree waterfall loader f_2.
package com.applovin.impl.mediation.c;

import android.content.Context;

import com.applovin.impl.sdk.o_2;
import com.applovin.mediation.MaxAdFormat;

import org.json.JSONObject;

import java.util.Map;

public class e extends f_2 {
    public e(String adUnitId, MaxAdFormat adFormat, Map<String, Object> extras, JSONObject response, Context context, o_2 sdk, com.applovin.impl.mediation.ads.a.a_2 listener) {
        super(adUnitId, adFormat, extras, response, context, sdk, listener);
    }
}
