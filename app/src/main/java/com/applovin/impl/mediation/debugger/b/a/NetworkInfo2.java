/*
 * Holds descriptive metadata for a network, read from one JSON object. The name and version are
 * given decoded fallback strings; the SDK version, adapter version, warnings and errors are given
 * null as their fallback, which is why their getters are marked nullable.
 */
package com.applovin.impl.mediation.debugger.b.a;

import androidx.annotation.Nullable;

import com.applovin.impl.sdk.utils.JsonUtils;

import java.util.List;

import org.json.JSONObject;

import overlay.StringDecoder;

public class NetworkInfo2
{

    public NetworkInfo2(JSONObject jsonobject)
    {
        name = JsonUtils.getString(jsonobject, StringDecoder.decode(""), StringDecoder.decode(""));
        version = JsonUtils.getString(jsonobject, StringDecoder.decode(""), StringDecoder.decode(""));
        sdkVersion = JsonUtils.getString(jsonobject, StringDecoder.decode(""), null);
        adapterVersion = JsonUtils.getString(jsonobject, StringDecoder.decode(""), null);
        // The warnings and errors lists are null when their keys are absent, so callers must check
        // for null before iterating.
        warnings = JsonUtils.getList(jsonobject, StringDecoder.decode(""), null);
        errors = JsonUtils.getList(jsonobject, StringDecoder.decode(""), null);
    }

    @Nullable
    public String getAdapterVersion()
    {
        return adapterVersion;
    }

    @Nullable
    public List<String> getErrors()
    {
        return errors;
    }

    public String getName()
    {
        return name;
    }

    @Nullable
    public String getSdkVersion()
    {
        return sdkVersion;
    }

    public String getVersion()
    {
        return version;
    }

    @Nullable
    public List<String> getWarnings()
    {
        return warnings;
    }

    @Nullable
    private final String adapterVersion;
    @Nullable
    private final List<String> errors;
    private final String name;
    @Nullable
    private final String sdkVersion;
    private final String version;
    @Nullable
    private final List<String> warnings;
}
