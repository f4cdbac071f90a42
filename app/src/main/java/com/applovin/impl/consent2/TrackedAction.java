/*
 * The event name is read from the action's JSON, but the extras are set at runtime rather than
 * read from JSON.
 */
package com.applovin.impl.consent2;

import androidx.annotation.NonNull;

import com.applovin.impl.sdk.SdkContext;
import com.applovin.impl.sdk.utils.JsonUtils;

import java.util.Map;

import org.json.JSONObject;

import overlay.StringDecoder;

/**
 * An action that tracks an event, with optional extra parameters.
 */
public class TrackedAction extends ConsentAction {
    /**
     * Null until setExtras is called. ActionRunnable adds a mode entry to this same map before
     * tracking, and ConsentChoiceListener replaces it with the user's two choices.
     */
    private Map<String, String> extras;

    public TrackedAction(JSONObject jsonObj, SdkContext sdk) {
        super(jsonObj, sdk);
    }

    public void setExtras(Map<String, String> extras) {
        this.extras = extras;
    }

    public String getEventName() {
        return JsonUtils.getString(json, StringDecoder.decode(""), null);
    }

    public Map<String, String> getExtras() {
        return extras;
    }

    @NonNull
    @Override
    public String toString() {
        return StringDecoder.decode("")
                + getName()
                + StringDecoder.decode("")
                + getType()
                + StringDecoder.decode("")
                + isDisplayable()
                + StringDecoder.decode("")
                + getEventName()
                + StringDecoder.decode("");
    }
}
