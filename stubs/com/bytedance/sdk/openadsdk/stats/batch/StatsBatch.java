// Stand-in for the SDK's stats batch: the items (id and JSON payload) of one stats upload.
package com.bytedance.sdk.openadsdk.stats.batch;

import org.json.JSONObject;

public final class StatsBatch {
    public static final class Item {
        public final String id;
        public final JSONObject payload;

        public Item(String id, JSONObject payload) { this.id = id; this.payload = payload; }
    }
}
