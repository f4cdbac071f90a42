/* Stand-in for one uploaded batch: its items and the server's answer. */
package com.bytedance.sdk.component.dispatch;

import com.bytedance.sdk.component.message.CacheItem;

import java.util.List;

public class BatchResult {
    private final ResponseResult result;
    private final List<CacheItem> items;

    public BatchResult(ResponseResult result, List<CacheItem> items) { this.result = result; this.items = items; }

    public ResponseResult getResult() { return result; }
    public List<CacheItem> getItems() { return items; }
}
