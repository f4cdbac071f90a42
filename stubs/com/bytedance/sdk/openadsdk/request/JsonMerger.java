// Stand-in for the SDK's event executor that EventManager hands out (nothing calls into it here).
package com.bytedance.sdk.openadsdk.request;

import com.bytedance.sdk.openadsdk.stats.executor.EventExecutor;

public final class JsonMerger implements EventExecutor {
    public static final JsonMerger INSTANCE = new JsonMerger();

    private JsonMerger() { }
}
