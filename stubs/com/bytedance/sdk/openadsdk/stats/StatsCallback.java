// Stand-in for the ad SDK's deferred log-stats producer: the dispatcher asks it for the payload when it sends.
package com.bytedance.sdk.openadsdk.stats;

import com.bytedance.sdk.openadsdk.stats.payload.JsonPayload;

public abstract class StatsCallback {
    public abstract JsonPayload getLogStats() throws Exception;
}
