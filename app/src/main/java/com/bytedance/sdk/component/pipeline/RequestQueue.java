/*
 * Groups concurrent requests that share a queue key into one list in the context's request-queue
 * map. SuccessHandler or ErrorHandler later notifies every waiting request and removes the entry.
 */
package com.bytedance.sdk.component.pipeline;

import com.bytedance.sdk.component.image.core.ImageRequest;
import com.bytedance.sdk.component.image.core.LoaderContext;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class RequestQueue extends PipelineStep {

    @Override
    public void process(ImageRequest request) {
        String key = request.getQueueKey();
        LoaderContext manager = request.getContext();
        Map<String, List<ImageRequest>> queues = manager.getRequestQueues();
        List<ImageRequest> queue;
        // The get-or-create runs under the map's lock, so two requests for a new key end up in the
        // same list.
        synchronized (queues) {
            queue = queues.get(key);
            if (queue == null) {
                queue = new LinkedList<>();
                queues.put(key, queue);
            }
        }

        synchronized (queue) {
            queue.add(request);
            queues.put(key, queue);
            // Only the first request for a key starts loading; the others wait for its result.
            if (queue.size() <= 1) {
                request.proceed(new StrategyDispatcher());
            }
        }
    }

    @Override
    public String getName() {
        return o5.b_2.a("");
    }
}
