/*
 * Terminal failure step. It records an ErrorResult on the request, then calls onFailed with the
 * stored code, message and cause for the listener of every request queued under the same queue
 * key. When no queue exists for that key, only the triggering request is notified.
 */
package com.bytedance.sdk.component.pipeline;

import com.bytedance.sdk.component.image.ResultListener;
import com.bytedance.sdk.component.image.core.ErrorResult;
import com.bytedance.sdk.component.image.core.ImageRequest;
import com.bytedance.sdk.component.image.core.LoaderContext;

import java.util.List;
import java.util.Map;

public class ErrorHandler extends PipelineStep {

    private int code;
    private String message;
    private Throwable cause;

    public ErrorHandler(int code, String message, Throwable cause) {
        this.code = code;
        this.message = message;
        this.cause = cause;
    }

    private void notifyListener(ImageRequest request) {
        ResultListener listener = request.getListener();
        if (listener != null) {
            listener.onFailed(code, message, cause);
        }
    }

    @Override
    public void process(ImageRequest request) {
        request.setError(new ErrorResult(code, message, cause));
        String key = request.getQueueKey();
        LoaderContext manager = request.getContext();
        Map<String, List<ImageRequest>> queues = manager.getRequestQueues();
        List<ImageRequest> queue = queues.get(key);

        if (queue == null) {
            notifyListener(request);
        }
        else {
            // Clearing the queue and removing its map entry lets RequestQueue create a new list
            // for the key later, so the next request for it starts a new load instead of waiting.
            synchronized (queue) {
                for (ImageRequest req : queue) {
                    notifyListener(req);
                }
                queue.clear();
                queues.remove(key);
            }
        }
    }

    @Override
    public String getName() {
        return o5.b_2.a("");
    }

}
