/*
 * Carries the inputs shared across one parse: two JSON objects, an ad model, the sdk, the creation
 * time and a public node list that starts empty. `getKeys` splits a string read from `json` with
 * `CollectionUtils.explode` and falls back to four fixed keys when that gives an empty list.
 * `getDuration` delegates to `w_2.a` on the same `json`.
 */
package com.applovin.impl.vast;

import com.applovin.impl.sdk.ad.b_2;
import com.applovin.impl.sdk.o_2;
import com.applovin.impl.sdk.utils.CollectionUtils;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.aa;
import com.applovin.impl.sdk.utils.w_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

import overlay.StringDecoder;

/**
 * Passed to VAST parsers as a helper object.
 */
public class VastContext
{
    /**
     * Public and non-final, so callers may add to it or replace it; `getNodes` and `getNodeCount`
     * always reflect whichever list is current.
     */
    public List<aa> nodes;

    private final o_2 sdk;
    private final JSONObject          json;
    private final JSONObject          extraJson;
    private final b_2 adModel;
    private final long                creationTime;

    private static final List<String> defaultKeys =
            Arrays.asList(StringDecoder.decode(""), StringDecoder.decode(""),
                    StringDecoder.decode(""), StringDecoder.decode(""));

    public VastContext(final JSONObject json, final JSONObject extraJson, final b_2 adModel, final o_2 sdk)
    {
        this.sdk = sdk;
        this.json = json;
        this.extraJson = extraJson;
        this.adModel = adModel;
        nodes = new ArrayList<aa>();
        // Stamped once, at construction, with wall-clock milliseconds.
        creationTime = System.currentTimeMillis();
    }

    public List<aa> getNodes() { return nodes; }

    public JSONObject getJson() { return json; }

    public JSONObject getExtraJson() { return extraJson; }

    public b_2 getAdModel() { return adModel; }

    public long getCreationTime() { return creationTime; }

    public List<String> getKeys()
    {
        final List<String> tempKeys = CollectionUtils.explode(JsonUtils.getString(json, StringDecoder.decode(""), null));
        // The fallback is the shared `defaultKeys` list from `Arrays.asList`, which is fixed-size.
        // Adding to it or removing from it throws `UnsupportedOperationException`.
        return !tempKeys.isEmpty() ? tempKeys : defaultKeys;
    }

    public int getDuration()
    {
        return w_2.a(json);
    }
    public int getNodeCount() { return nodes.size(); }
}
