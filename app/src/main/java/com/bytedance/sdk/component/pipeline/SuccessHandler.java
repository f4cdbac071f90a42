/*
 * Terminal success step that holds a result of type T, either a Bitmap or raw bytes, and reports
 * it through ResultBuilder. It notifies the listener of each request waiting under the same queue
 * key, then drops that queue. The flag passed in as cached is forwarded unchanged: BytesResponder
 * sets it from its GIF check, and the bitmap paths pass false.
 */
package com.bytedance.sdk.component.pipeline;

import com.bytedance.sdk.component.image.NetworkResponse;
import com.bytedance.sdk.component.image.ResultListener;
import com.bytedance.sdk.component.image.core.ImageRequest;
import com.bytedance.sdk.component.image.core.LoaderContext;
import com.bytedance.sdk.component.image.core.ResultBuilder;

import java.util.List;
import java.util.Map;

public class SuccessHandler<T> extends PipelineStep {

    private T result;
    private NetworkResponse response;
    private boolean cached;

    public SuccessHandler(T result, NetworkResponse response, boolean cached) {
        this.result = result;
        this.response = response;
        this.cached = cached;
    }

    /**
     * Headers exist only when a network response is attached, so results served from caches report
     * null headers.
     */
    private Map<String, String> getHeaders() {
        if (response != null) {
            return response.getHeaders();
        }

        return null;
    }

    @Override
    public void process(ImageRequest request) {
        String key = request.getQueueKey();
        LoaderContext manager = request.getContext();
        Map<String, List<ImageRequest>> queues = manager.getRequestQueues();
        List<ImageRequest> queue = queues.get(key);

        if (queue == null) {
            notifyListener(request);
        }
        else {
            // Notification, clearing and map removal hold the same queue lock that RequestQueue
            // takes when it adds a request, so an add happens wholly before or after them.
            synchronized (queue) {
                for (ImageRequest req : queue) {
                    notifyListener(req);
                }
                queue.clear();
                queues.remove(key);
            }
        }
    }

    private void notifyListener(ImageRequest request) {
        ResultListener listener = request.getListener();
        if (listener != null) {
            listener.onSuccess(new ResultBuilder()
                    .build(request, result, getHeaders(), cached));
        }
    }

    @Override
    public String getName() {
        return o5.b_2.a("");
    }

}
