/* Stand-in for the SDK's callback of a bridge ad request. */
package com.bytedance.sdk.openadsdk.audio;

import org.json.JSONObject;

public interface AudioCallback {
    default void onResult(JSONObject result) {
    }
}
