/*
 * Buffers cache items in memory and writes them to a database table in batches on a background
 * handler. enqueue appends an item and posts one delayed flush; while that flush is pending, later
 * enqueues only append. The flush runnable takes a snapshot and clears the buffer and flag under
 * this object's lock, then writes outside the lock through writeItems. Subclasses supply the
 * destination through tableName and can override writeItems. removeItems drops buffered items by
 * key so that records deleted from the table are not written again by the next flush.
 */
package com.bytedance.sdk.component.cache.store;

import static com.bytedance.sdk.component.logging.LogHelper.logWarningWithTag;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.component.cache.db.CacheDbUtils;
import com.bytedance.sdk.component.message.CacheItem;
import com.bytedance.sdk.component.handler.thread.BackgroundHandler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class AsyncWriteQueue {

    public final List<CacheItem> pendingItems = new ArrayList<>();

    /**
     * Set from the moment scheduleFlush posts the runnable until the runnable takes its snapshot,
     * so at most one flush is posted at a time.
     */
    private boolean flushScheduled = false;

    private final Runnable flushRunnable = new Runnable() {
        @Override
        public void run() {
            List<CacheItem> snapshot;
            // 1. 加锁，确保拿到的snapshot是完整的
            synchronized (AsyncWriteQueue.this) {
                if (pendingItems.isEmpty()) {
                    // 2. pendingItems 为空，重置标志位并返回
                    flushScheduled = false;
                    return;
                }
                // Copying before clearing lets the insert run without holding the lock. Items
                // enqueued during the write go into the emptied buffer and, because the flag is
                // already false, schedule their own flush.
                snapshot = new ArrayList<>(pendingItems);
                pendingItems.clear();
                flushScheduled = false;
            }
            writeItems(snapshot);
        }
    };

    private final Context context;

    public AsyncWriteQueue(Context context) {
        this.context = context;
    }

    public abstract String tableName();

    /**
     * A null or empty key list does nothing. Otherwise every buffered item whose non-empty key
     * appears in keys is removed. Items that are null or have empty keys stay, and any Throwable
     * is only logged along with the table name.
     */
    public void removeItems(List<String> keys) {
    // 3. 调用 removeItems时捕获异常
        if (keys == null || keys.isEmpty()) {
            return;
        }
        try {
            Iterator<CacheItem> iterator = pendingItems.iterator();
            while (iterator.hasNext()) {
                CacheItem item = iterator.next();
                if (item != null) {
                    String key = item.getKey();
                    if (!TextUtils.isEmpty(key) && keys.contains(key)) {
                        iterator.remove();
                    }
                }
            }
        } catch (Throwable t) {
            logWarningWithTag(Lookup.StringDecoder.decode(""),
                    tableName() + Lookup.StringDecoder.decode("") + t.getMessage());
        }
    }

    public void writeItems(List<CacheItem> snapshot) {
        // Inserts the whole snapshot into the subclass's table in one CacheDbUtils.insertAll call.
        CacheDbUtils.insertAll(getContext(), tableName(), snapshot);
    }
    public Context getContext() {
        return context;
    }

    /**
     * Only enqueue calls this, so it always runs while holding this object's lock.
     */
    private void scheduleFlush() {
        if (flushScheduled) {
            return;
        }
        BackgroundHandler.getHandler().postDelayed(flushRunnable, BackgroundHandler.getTimeout());
        flushScheduled = true;
    }
    public synchronized void enqueue(CacheItem item) {
        // Items with a null payload or an empty key are dropped silently. A null item throws here.
        if (item.getPayload() != null && !TextUtils.isEmpty(item.getKey())) {
            pendingItems.add(item);
            scheduleFlush();
        }
    }
}
