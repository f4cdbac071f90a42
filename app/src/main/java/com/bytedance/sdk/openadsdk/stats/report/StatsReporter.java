/*
 * Answers each Bounds stats callback by handing LogStatsReporter a callback that builds the
 * payload later, on request. A payload is built only in debug mode, and only when the stats object
 * and its JSON are non-null; in every other case the callback returns null.
 */
package com.bytedance.sdk.openadsdk.stats.report;

import com.bytedance.sdk.component.threadpool.ThreadTask;
import com.bytedance.sdk.component.geometry.Bounds;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.stats.LogStatsReporter;
import com.bytedance.sdk.openadsdk.stats.StatsCallback;
import com.bytedance.sdk.openadsdk.stats.payload.JsonPayload;
import com.bytedance.sdk.openadsdk.stats.payload.PayloadBuilder;
import overlay.StringDecoder;

public class StatsReporter implements ThreadTask {

    @Override
    public void onStats(Bounds stats) {
        LogStatsReporter.getInstance().dispatchStats(StringDecoder.decode(""), false, new StatsCallback() {
            @Override
            public JsonPayload getLogStats() throws Exception {
                // The debug check runs inside getLogStats, so it is decided when the reporter asks
                // for the payload, not when onStats is called.
                if (AppContextHolder.getGlobalConfig().isDebugMode()) {
                    if (stats == null) {
                        return null;
                    }

                    if (stats.toJson() != null) {
                        PayloadBuilder payloadBuilder = PayloadBuilder.create().setAppName(StringDecoder.decode(""))
                                .setExtraJson(stats.toJson().toString());
                        return payloadBuilder;
                    }
                }

                return null;
            }
        });
    }
}
