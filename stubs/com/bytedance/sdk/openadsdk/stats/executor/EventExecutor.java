// Stand-in for the SDK's event executor type (EventManager hands out JsonMerger.INSTANCE as one; nothing calls into it here).
package com.bytedance.sdk.openadsdk.stats.executor;

public interface EventExecutor {
}
