// Stand-in for the ad SDK's mediation-debugger network entry: state, details, warning, icon and click action, from the debug JSON.
package com.applovin.impl.mediation.debugger.model;

import com.applovin.impl.sdk.SdkContext;
import com.applovin.impl.sdk.utils.JsonUtils;

import org.json.JSONObject;

public class MediationDebuggerDetail {
    public enum State { ERROR, MISSING, COMPLETE, DISABLED }

    public enum ClickAction { NONE, OPEN_MULTI_AD, CALL_SDK }

    private final JSONObject json;
    private final SdkContext sdk;

    public MediationDebuggerDetail(JSONObject json, SdkContext sdk) {
        this.json = json != null ? json : new JSONObject();
        this.sdk = sdk;
    }

    private static <E extends Enum<E>> E parse(Class<E> type, String value, E def) {
        try { return Enum.valueOf(type, value.toUpperCase(java.util.Locale.ENGLISH)); } catch (Exception e) { return def; }
    }

    public SdkContext getSdk() { return sdk; }
    public String getIdentifier() { return JsonUtils.getString(json, "identifier", ""); }
    public String getName() { return JsonUtils.getString(json, "name", ""); }
    public State getState() { return parse(State.class, JsonUtils.getString(json, "state", ""), State.MISSING); }
    public ClickAction getClickAction() { return parse(ClickAction.class, JsonUtils.getString(json, "click_action", ""), ClickAction.NONE); }
    public boolean isPrimaryAvailable() { return json.has("primary_detail"); }
    public String getPrimaryDetail() { return JsonUtils.getString(json, "primary_detail", null); }
    public boolean isSecondaryAvailable() { return json.has("secondary_detail"); }
    public String getSecondaryDetail() { return JsonUtils.getString(json, "secondary_detail", null); }
    public boolean hasWarning() { return json.has("warning"); }
    public String getWarningDetail() { return JsonUtils.getString(json, "warning", null); }
    public int getIconResId() { return 0; }
}
