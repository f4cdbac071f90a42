/* Stand-in for the event log's default send engine: it hands the batch to the configured upload router and waits for its answer. */
package com.bytedance.sdk.component.event.core.task;

import com.bytedance.sdk.component.dispatch.BatchResult;
import com.bytedance.sdk.component.dispatch.ResponseResult;
import com.bytedance.sdk.component.message.CacheItem;
import com.bytedance.sdk.component.message.json.JsonMessage;
import com.bytedance.sdk.component.net.RuntimeConfig;
import com.bytedance.sdk.component.stats.core.TaskRouter;

import org.json.JSONObject;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

public class DefaultStrategy implements Strategy {
    @Override
    public ResponseResult send(List<CacheItem> items) {
        TaskRouter router = RuntimeConfig.getInstance().getInterceptor();
        if (router == null) return null;
        CompletableFuture<ResponseResult> done = new CompletableFuture<>();
        router.route(items, results -> {
            BatchResult r = results == null || results.isEmpty() ? null : results.get(0);
            done.complete(r == null ? null : r.getResult());
        });
        try {
            return done.get(30, TimeUnit.SECONDS);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public ResponseResult send(JSONObject data) {
        return send(Collections.<CacheItem>singletonList(new JsonMessage(String.valueOf(System.nanoTime()), data)));
    }
}
