// Stand-in for the ad SDK's log-stats payload type.
package com.bytedance.sdk.openadsdk.stats.payload;

import org.json.JSONObject;

public interface JsonPayload {
    JSONObject toJson();
}
