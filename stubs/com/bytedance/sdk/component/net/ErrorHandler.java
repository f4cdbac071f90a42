/* Stand-in for the event log's upload policy and result hook: batch size and delay, told each batch's result code. */
package com.bytedance.sdk.component.net;

import com.bytedance.sdk.component.message.CacheItem;

import java.util.List;

public class ErrorHandler {
    public int batchSize = 10;
    public long batchDelay = 1000;
    public final List<Integer> results = new java.util.concurrent.CopyOnWriteArrayList<>();

    public int getBatchSize() { return batchSize; }
    public long getBatchDelay() { return batchDelay; }
    public void onResult(int code, List<CacheItem> items) { results.add(code); }
    public Object getReportValue() { return batchSize; }
}
