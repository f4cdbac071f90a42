/* Stand-in for the event log's per-batch upload result as the SDK's router names it (a BatchResult). */
package com.bytedance.sdk.component.eventlog.core.dispatch.result;

import com.bytedance.sdk.component.dispatch.BatchResult;
import com.bytedance.sdk.component.dispatch.ResponseResult;
import com.bytedance.sdk.component.message.CacheItem;

import java.util.List;

public class DispatchEntry extends BatchResult {
    public DispatchEntry(ResponseResult result, List<CacheItem> items) { super(result, items); }
}
