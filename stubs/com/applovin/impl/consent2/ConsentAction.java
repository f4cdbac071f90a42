// Stand-in for the ad SDK's consent-flow action: its type, name, next action and texts, read from the flow JSON.
package com.applovin.impl.consent2;

import com.applovin.impl.sdk.SdkContext;
import com.applovin.impl.sdk.utils.JsonUtils;

import org.json.JSONObject;

public class ConsentAction {
    public enum ActionType { DIALOG, TEXT, TRACKED, TERMS, PRIVACY, CONSENT, RESET, UNKNOWN }

    protected final JSONObject json;
    protected final SdkContext sdk;

    public ConsentAction(JSONObject json, SdkContext sdk) {
        this.json = json != null ? json : new JSONObject();
        this.sdk = sdk;
    }

    /** Makes the action of the type the JSON names. */
    public static ConsentAction create(JSONObject json, SdkContext sdk) {
        switch (typeOf(json)) {
            case DIALOG: return new DialogAction(json, sdk);
            case TEXT: return new ConsentTextAction(json, sdk);
            case TRACKED: return new TrackedAction(json, sdk);
            default: return new ConsentAction(json, sdk);
        }
    }

    private static ActionType typeOf(JSONObject json) {
        try {
            return ActionType.valueOf(JsonUtils.getString(json, "type", "UNKNOWN").toUpperCase(java.util.Locale.ENGLISH));
        } catch (IllegalArgumentException e) {
            return ActionType.UNKNOWN;
        }
    }

    public ActionType getType() { return typeOf(json); }
    public String getName() { return JsonUtils.getString(json, "name", ""); }
    public String getNextActionName() { return JsonUtils.getString(json, "next", ""); }
    public boolean isDisplayable() { return JsonUtils.getBoolean(json, "displayable", Boolean.FALSE); }
    public String getString(String key) { return JsonUtils.getString(json, key, null); }

    @Override public String toString() { return "ConsentAction{name=" + getName() + ", type=" + getType() + "}"; }
}
