// Stand-in for the ad SDK's consent-dialog option: button kind, label and the action it leads to.
package com.applovin.impl.consent2;

import com.applovin.impl.sdk.utils.JsonUtils;

import org.json.JSONObject;

public class ConsentOption {
    public enum OptionType { POSITIVE, NEGATIVE, NEUTRAL }

    private final JSONObject json;

    public ConsentOption(JSONObject json) { this.json = json != null ? json : new JSONObject(); }

    public OptionType getType() {
        try {
            return OptionType.valueOf(JsonUtils.getString(json, "type", "NEUTRAL").toUpperCase(java.util.Locale.ENGLISH));
        } catch (IllegalArgumentException e) {
            return OptionType.NEUTRAL;
        }
    }
    public String getName() { return JsonUtils.getString(json, "name", ""); }
    public String getNextActionName() { return JsonUtils.getString(json, "next", ""); }
}
