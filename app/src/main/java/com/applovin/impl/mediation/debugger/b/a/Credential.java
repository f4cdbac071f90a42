/*
 * Holds one credential as a key and value read from a JSON object; the key is given an
 * empty-string fallback, while the value is given null as its fallback and is exposed as nullable.
 */
package com.applovin.impl.mediation.debugger.b.a;

import androidx.annotation.Nullable;

import com.applovin.impl.sdk.o_2;
import com.applovin.impl.sdk.utils.JsonUtils;

import org.json.JSONObject;

import overlay.StringDecoder;

public class Credential
{

    public Credential(JSONObject jsonobject, o_2 sdkcontext)
    {
        key = JsonUtils.getString(jsonobject, StringDecoder.decode(""), "");
        value = JsonUtils.getString(jsonobject, StringDecoder.decode(""), null);
    }

    public String getKey()
    {
        return key;
    }

    @Nullable
    public String getValue()
    {
        return value;
    }

    private final String key;
    @Nullable
    private final String value;
}
