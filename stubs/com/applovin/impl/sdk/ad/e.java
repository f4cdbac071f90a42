// Stand-in for the ad SDK's full-screen ad (short name): its display texts and options on top of the ad.
package com.applovin.impl.sdk.ad;

import com.applovin.impl.sdk.SdkContext;

import org.json.JSONObject;

public class e extends a {
    public e(JSONObject adObject, JSONObject fullResponse, SdkContext sdk) {
        super(adObject, fullResponse, sdk);
    }

    /** The ad's zone: its spec. */
    public b_2 getAdZone() { return new b_2(getZoneId(), getSize(), getType()); }

    /** Creative id. */
    public String Q() { return adObject.optString("creative_id", null); }

    /** Ad dialog: title, message, button. */
    public String as() { return adObject.optString("ad_dialog_title", ""); }
    public String at() { return adObject.optString("ad_dialog_message", ""); }
    public String au() { return adObject.optString("ad_dialog_button", ""); }
}
