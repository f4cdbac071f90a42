// Stand-in for the ad SDK log's record type: a payload with its creation time and sequence number.
package com.bytedance.sdk.component.message.json.log.model;

import org.json.JSONObject;

public interface CrashConfig extends com.bytedance.sdk.component.message.json.CrashConfig {
    JSONObject getPayload(String name);

    /** As the event log's lazy payload source, a record gives its payload. */
    @Override
    default JSONObject createJson(String sourceId) { return getPayload(sourceId); }

    long getCreateTime();

    long getSequence();
}
