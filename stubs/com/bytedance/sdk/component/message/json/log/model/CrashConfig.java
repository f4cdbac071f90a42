// Stand-in for the ad SDK log's record type: a payload with its creation time and sequence number.
package com.bytedance.sdk.component.message.json.log.model;

import org.json.JSONObject;

public interface CrashConfig {
    JSONObject getPayload(String name);

    long getCreateTime();

    long getSequence();
}
