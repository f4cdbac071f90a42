/* Stand-in for the event log's lazy payload source: it makes an item's JSON when first read. */
package com.bytedance.sdk.component.message.json;

import org.json.JSONObject;

public interface CrashConfig {
    JSONObject createJson(String sourceId);
}
