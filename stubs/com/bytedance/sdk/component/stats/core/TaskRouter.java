/* Stand-in for the event log's upload router: it sends a batch and answers with per-batch results. */
package com.bytedance.sdk.component.stats.core;

import com.bytedance.sdk.component.message.CacheItem;

import java.util.List;

public interface TaskRouter {
    /** The SDK's router (AdRequester) takes batches under the name dispatch. */
    default void route(List<CacheItem> items, BatchCallback callback) { dispatch(items, callback); }

    default void dispatch(List<CacheItem> items, BatchCallback callback) { }
}
