// Stand-in for the ad SDK's event-built callback (obfuscated name).
package com.bytedance.sdk.openadsdk.b.b;

import org.json.JSONObject;

public interface a {
    void a(JSONObject event);
}
