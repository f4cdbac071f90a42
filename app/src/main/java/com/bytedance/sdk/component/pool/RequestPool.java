/*
 * Buffers CacheItem entries and hands them out in batches once enough have built up. Callers add
 * items, ask poll for a batch, and after sending call requeue with the result code so a rejected
 * batch returns to the queue. Threshold and batch size are reread from the CacheConfig on each
 * call.
 */
package com.bytedance.sdk.component.pool;

import com.bytedance.sdk.component.logging.LogHelper;
import com.bytedance.sdk.component.logging.ReportLogger;
import com.bytedance.sdk.component.message.CacheItem;
import com.bytedance.sdk.component.stats.report.model.config.CacheConfig;
import overlay.Lookup;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public abstract class RequestPool<T extends CacheItem> {

    /**
     * A concurrent queue lets add skip the lock that poll and requeue hold.
     */
    private Queue<T> items = new ConcurrentLinkedQueue<>();
    private CacheConfig config;
    private Queue<String> names;
    private String tag = Lookup.decode("");

    public RequestPool(CacheConfig config, Queue<String> names, String tag) {
        this.config = config;
        this.names = names;
        this.tag = tag;
    }

    public void add(final T item) {
        if (items == null || item == null) {
            return;
        }
        items.offer(item);
    }

    /**
     * Intervals 1 and 2 in ReportLogger's disabled mode flush at a single item; otherwise the
     * threshold applies. With threshold 10 and 3 queued, interval 1 in that mode gives true and
     * interval 3 gives false.
     */
    public synchronized boolean shouldFlush(final int interval, final int count) {
        boolean shouldFlush = false;
        final int size = items.size();
        final int threshold = config.getThreshold();
        LogHelper.traceInfo(
                tag + Lookup.decode("") + size + Lookup.decode("") + threshold + Lookup.decode("") + interval);

        if (interval == 2 || interval == 1) {
            if (ReportLogger.isDisabledMode()) {
                shouldFlush = size >= 1;
            } else {
                shouldFlush = size >= threshold;
            }
        } else {
            shouldFlush = size >= threshold;
        }
        return shouldFlush;
    }

    /**
     * Returns null when no flush is due; otherwise takes items from the head until the batch size
     * is reached or the queue empties. With batch 5 and 12 queued, 5 are returned and 7 stay. A
     * batch size below 1 never matches, so the whole queue drains.
     */
    public synchronized List<CacheItem> poll(final int interval, final int count) {
        final List<CacheItem> itemsToFlush;
        if (shouldFlush(interval, count)) {
            itemsToFlush = new ArrayList<>(config.getThreshold());
            while (true) {
                CacheItem tmpItem = items.poll();
                if (tmpItem != null) {
                    itemsToFlush.add(tmpItem);
                    if (itemsToFlush.size() == config.getBatchSize()) {
                        return itemsToFlush;
                    }
                } else {
                    return itemsToFlush;
                }
            }
        }
        return null;
    }

    /**
     * Codes -1, 200 and 509 drop the batch and only log the remaining size; any other code appends
     * the items at the tail, behind newer ones.
     */
    public synchronized void requeue(final int code, final List<T> items) {
        if (code == -1 || code == 200 || code == 509) {
            LogHelper.traceInfo(tag + Lookup.decode("") + this.items.size());
        } else {
            this.items.addAll(items);
        }
    }
}
