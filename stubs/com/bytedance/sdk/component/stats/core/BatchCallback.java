/* Stand-in for the event log's upload-result callback. */
package com.bytedance.sdk.component.stats.core;

import com.bytedance.sdk.component.dispatch.BatchResult;

import java.util.List;

public interface BatchCallback {
    void onResult(List<BatchResult> results);

    /** The SDK's router reports under this name. */
    @SuppressWarnings("unchecked")
    default void onComplete(List<? extends BatchResult> results) { onResult((List<BatchResult>) results); }
}
