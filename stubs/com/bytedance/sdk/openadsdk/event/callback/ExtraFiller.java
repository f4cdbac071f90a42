/* Stand-in for the ad SDK's report extra-data filler: writes an event's extra fields into its JSON. */
package com.bytedance.sdk.openadsdk.event.callback;

import org.json.JSONException;
import org.json.JSONObject;

public interface ExtraFiller {
    void fill(JSONObject json) throws JSONException;
}
