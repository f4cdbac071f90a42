/*
 * Ad-level parameter set that adds two local boolean flags with opposite fallbacks to
 * MediationParameters, and prints its local parameters in toString.
 */
package com.applovin.impl.mediation.ads;

import androidx.annotation.NonNull;

import com.applovin.impl.sdk.SdkContext;

import java.util.Map;

import org.json.JSONObject;

import overlay.StringDecoder;

public class AdParameters
        extends MediationParameters {

    public AdParameters(Map<String, Object> customParameters, JSONObject localParameters, JSONObject serverParameters, SdkContext sdk) {
        super(customParameters, localParameters, serverParameters, sdk);
    }

    public boolean getMuteSetting() {
        // False is the fallback when the local key gives no value.
        return getLocalBoolean(StringDecoder.decode(""), Boolean.FALSE);
    }

    public boolean isEnabled() {
        // True is the fallback here, unlike getMuteSetting.
        return getLocalBoolean(StringDecoder.decode(""), Boolean.TRUE);
    }

    @NonNull
    @Override
    public String toString() {
        return StringDecoder.decode("") + getLocalParameters() + "}";
    }
}
