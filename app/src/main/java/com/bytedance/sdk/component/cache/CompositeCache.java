/*
 * Combines an in-memory queue layer with the database-backed TieredCache behind one synchronized
 * BaseCache interface. put writes an item to the queue layer when allowed and to the database
 * layer whenever the item is non-null. query reads the queue first and falls back to the database.
 * removeAll forwards a finished batch to both layers, and evict reports whether either layer is
 * full. The recentKeys queue is shared with the queue layer and links query to removeAll: every
 * returned event id is offered to it and removed once removeAll receives that item, so it is
 * excluded from later queries in between.
 */
package com.bytedance.sdk.component.cache;

import android.text.TextUtils;

import com.bytedance.sdk.component.net.RuntimeConfig;
import com.bytedance.sdk.component.stats.core.ThreadManager;
import com.bytedance.sdk.component.logging.LogHelper;
import com.bytedance.sdk.component.logging.StatsReporter;
import com.bytedance.sdk.component.message.CacheItem;

import overlay.StringDecoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Combined local cache repository.
 * <p>先查询内存队列，再查询多层数据库缓存；
 * 已返回给调用方但尚未确认的数据 key 记录在 recentKeys 中，避免重复返回。</p>
 */
public class CompositeCache extends BaseCache {

    //已返回给调用方、尚未确认的数据 key
    private final Queue<String> recentKeys = new ConcurrentLinkedQueue();

    //内存队列缓存
    private final CacheLayer queueCache = new EventDispatcher(recentKeys);

    //多层缓存数据库
    private final TieredCache tieredCache = new TieredCache();

    /**
     * 将数据存储到缓存。
     *
     * @param cacheItem 要存储到缓存的数据对象。
     * @param cacheType 要存储到缓存的数据类型。
     */
    @Override
    public synchronized void put(CacheItem cacheItem, int cacheType) {
        //满足条件时先放入内存队列，随后写入数据库缓存
        if (cacheType != 5 && RuntimeConfig.getInstance().getCurrentTask().isAvailable(RuntimeConfig.getInstance().getContext()) && queueCache != null
                && cacheItem != null) {
            // The queue layer is skipped for cacheType 5 and when the current task reports itself
            // unavailable for the app context; in those cases the item is written only to the
            // database layer below, otherwise to both layers.
            queueCache.store(cacheItem, cacheType);
        }
        if (tieredCache != null && cacheItem != null) {
            // The database write depends only on a non-null item, not on cacheType or task
            // availability.
            tieredCache.store(cacheItem, cacheType);
        }
    }


    /**
     * 从缓存中删除数据。
     *
     * @param cacheType   请求返回的状态码。
     * @param cacheResult 已处理完成的数据。
     */
    @Override
    public synchronized void removeAll(int cacheType, List<CacheItem> cacheResult) {

        //数据不论是存在db还是内存队列,都需要触发remove方法
        for (CacheItem item : cacheResult) {
            // cacheResult must be non-null with non-null entries, since each one is dereferenced;
            // the ids leave recentKeys before either layer handles the response, so they become
            // eligible for query again at once.
            recentKeys.remove(item.getEventId());
        }
        if (queueCache != null) {
            // Both layers get the same cacheType as their response status; in TieredCache only 200
            // and -1 lead to saveAll on the matching store.
            queueCache.onResponse(cacheType, cacheResult);
        }
        if (tieredCache != null) {
            tieredCache.onResponse(cacheType, cacheResult);
        }
    }

    /**
     * 查询缓存中的数据。
     *
     * @param cacheType        要查询的缓存数据的类型。
     * @param maxRecords       要查询的最大记录数。
     * @param excludedMessages 要从查询结果中排除的缓存消息列表。
     * @return 一个缓存项列表，包含查询结果。
     */
    @Override
    public synchronized List<CacheItem> query(int cacheType, int maxRecords, List<String> excludedMessages) {

        //第一步，尝试从内存队列 queueCache 中获取数据
        List<CacheItem> result = null;
        // The queue layer is asked first; the database path in the else branch runs only when it
        // returns nothing, so the only mixing of the two sources is the overflow merge below.
        result = queueCache.fetch(cacheType, maxRecords, excludedMessages);
        if (result != null && result.size() != 0) {

            LogHelper.traceInfo(StringDecoder.decode("") + result.size());
            //数据库中超出上限的数据一并取出
            if (cacheType == 1 || cacheType == 2) {
                // For types 1 and 2, the first queue item picks the database store, and the queue
                // result size lets that store load only its spare room: with maxCount 100 and 30
                // queued items it loads 70, and with maxCount not above 30 it returns null.
                List<CacheItem> overflow = tieredCache.trimOverflow(result.get(0), result.size());
                if (overflow != null && overflow.size() != 0) {
                    LogHelper.traceInfo(StringDecoder.decode("") + overflow.size());
                    // Overflow items are keyed by event id, so duplicate ids within the overflow
                    // collapse to the last one.
                    Map<String, CacheItem> popupMap = new HashMap<>();
                    for (CacheItem overflowItem : overflow) {
                        popupMap.put(overflowItem.getEventId(), overflowItem);
                    }

                    // A copy of recentKeys fixes the set of already-returned ids for the scan
                    // below; the nested loop costs overflow size times the number of those ids.
                    List<String> fallbackList = new ArrayList<>(recentKeys);

                    //第二步，去掉已经返回过的数据
                    for (CacheItem item : overflow) {
                        boolean inFallBack = false;
                        for (String message : fallbackList) {
                            if (TextUtils.equals(item.getEventId(), message)) {
                                LogHelper.traceInfo(StringDecoder.decode(""));
                                inFallBack = true;
                                break;
                            }
                        }
                        if (inFallBack) {
                            // Overflow entries already handed out and not yet passed to removeAll
                            // are dropped, so only new database rows are merged.
                            popupMap.remove(item.getEventId());
                        }
                    }


                    // Queue items are put after the overflow, so when an id exists in both, the
                    // queue's item wins.
                    for (CacheItem item : result) {
                        popupMap.put(item.getEventId(), item);
                    }
                    // result is rebuilt from the map, so its order follows HashMap iteration
                    // rather than the queue or store order.
                    result.clear();
                    for (String key : popupMap.keySet()) {
                        result.add(popupMap.get(key));
                    }
                    // Only the overflow list is emptied; its items have already been copied into
                    // result.
                    overflow.clear();
                }
            }
        } else {
            // On the database path the excluded ids are the already-returned keys plus the
            // caller's excludedMessages; a null or empty excludedMessages adds nothing.
            List<String> recentQueueList = new ArrayList<>(recentKeys);
            if (excludedMessages != null && !excludedMessages.isEmpty()) {
                recentQueueList.addAll(excludedMessages);
            }
            //第三步，尝试从db中查询到对应的CacheItem数据
            result = tieredCache.fetch(cacheType, maxRecords, recentQueueList);
            if (result != null && result.size() != 0) {
                // The map keeps one item per event id, and the pass below drops any excluded id
                // the store still returned, so the result has no duplicate or excluded ids.
                Map<String, CacheItem> popupMap = new HashMap<>();
                for (CacheItem item : result) {
                    popupMap.put(item.getEventId(), item);
                }

                //移除已经返回过的数据
                LogHelper.traceInfo(StringDecoder.decode("") + recentQueueList.size());
                if (recentQueueList.size() != 0) {
                    for (String key : recentQueueList) {
                        if (popupMap.get(key) != null) {
                            LogHelper.traceInfo(StringDecoder.decode(""));
                            popupMap.remove(key);
                        }
                    }
                }
                result.clear();
                for (String key : popupMap.keySet()) {
                    result.add(popupMap.get(key));
                }
            }
        }
        List<CacheItem> cache = new ArrayList<>();
        // Each returned id is offered to recentKeys, which keeps it out of later queries until
        // removeAll sees it; a null or empty result returns a new empty list and records nothing.
        if (result != null && !result.isEmpty()) {
            cache = result;
            //记录每一个返回的CacheItem的key
            for (CacheItem item : cache) {
                recentKeys.offer(item.getEventId());
            }
            return cache;
        }
        return new ArrayList();
    }

    /**
     * 检查缓存是否已达到上限。
     *
     * @param cacheType 缓存数据的类型。
     * @param isUrgent  传给各缓存层的标记
     * @return true，内存队列或数据库缓存已达上限
     */
    @Override
    public synchronized boolean evict(int cacheType, boolean isUrgent) {
        // The queue layer is checked first and its answer ends the call; the database layer is
        // asked only for cacheType 1 or 2. A full database store records both its own metric
        // inside TieredCache and the database-full count here.
        if (queueCache.evict(cacheType, isUrgent)) {
            LogHelper.logWarning(StringDecoder.decode(""));
            StatsReporter.record(ThreadManager.CacheMetricValues.getQueueFullCount(), 1);
            return true;
        } else if (cacheType == 1 || cacheType == 2) {
            if (tieredCache.evict(cacheType, isUrgent)) {
                LogHelper.logWarning(StringDecoder.decode(""));
                StatsReporter.record(ThreadManager.CacheMetricValues.getDbFullCount(), 1);
                return true;
            }
        }
        return false;
    }
}
