/*
 * Routes cache items to up to six database stores, each matched to one type and priority pair and
 * each created only when its ThreadUtils switch is on. The constructor builds each enabled store
 * with a CacheConfig from RuntimeConfig. store, trimOverflow and onResponse repeat the same
 * six-way type and priority dispatch, guarded by the same switch, so a pair with no branch or a
 * disabled switch is ignored. fetch and evict instead walk the enabled stores in a fixed order and
 * stop at the first store that yields items or reports being full. Each kept CacheConfig supplies
 * the maxCount that trimOverflow uses.
 */
package com.bytedance.sdk.component.cache;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.component.net.RuntimeConfig;
import com.bytedance.sdk.component.cache.store.AltDbCacheStore;
import com.bytedance.sdk.component.cache.store.DbCacheStore;
import com.bytedance.sdk.component.cache.store.ExtraDbCacheStore;
import com.bytedance.sdk.component.cache.store.LegacyDbCacheStore;
import com.bytedance.sdk.component.cache.store.NetworkCache;
import com.bytedance.sdk.component.cache.store.ThirdDbCacheStore;
import com.bytedance.sdk.component.stats.core.ThreadManager;
import com.bytedance.sdk.component.stats.core.ThreadUtils;
import com.bytedance.sdk.component.logging.LogHelper;
import com.bytedance.sdk.component.logging.StatsReporter;
import com.bytedance.sdk.component.message.CacheItem;
import com.bytedance.sdk.component.stats.report.model.config.CacheConfig;

import overlay.StringDecoder;

import java.util.Iterator;
import java.util.List;

/**
 * Database-backed cache layer.
 *
 * <p>Items are routed to one of several database stores by their type and priority.
 * Each store is only created and used when its feature switch is enabled.
 *
 * @see EventDispatcher
 * @see CacheLayer
 */
public class TieredCache implements CacheLayer {

    // type 0, priority 1
    private AltDbCacheStore memoryCache;

    /**
     * Config passed to memoryCache at construction; its maxCount bounds trimOverflow for type 0
     * priority 1. It stays null while the first switch is off.
     */
    private CacheConfig memoryStore;

    // type 3, priority 2
    private ExtraDbCacheStore databaseCache;

    /**
     * Config for databaseCache: the fallback strategy when RuntimeConfig has one, otherwise the
     * web strategy.
     */
    private CacheConfig databaseStore;

    // type 0, priority 2
    private DbCacheStore backendCache;

    /**
     * Config for backendCache, taken from the web strategy; bounds trimOverflow for type 0
     * priority 2.
     */
    private CacheConfig backendStore;

    // type 1, priority 2
    private LegacyDbCacheStore preloadCache;

    /**
     * Config for preloadCache, also taken from the web strategy, so its maxCount comes from the
     * same source as backendStore.
     */
    private CacheConfig preloadStore;

    // type 1, priority 3
    private ThirdDbCacheStore imageCache;

    /**
     * Config for imageCache, taken from the download strategy.
     */
    private CacheConfig imageStore;

    // type 2, priority 3
    private NetworkCache networkCache;

    /**
     * Config for networkCache, taken from the image strategy.
     */
    private CacheConfig networkStore;

    /**
     * Creates the stores whose feature switches are enabled.
     */
    public TieredCache() {

        // Each store field stays null while its switch is off. store, trimOverflow, onResponse and
        // fetch use a store whenever its switch is on without a null check, so they expect each
        // switch to read as it did here.
        Context appContext = RuntimeConfig.getInstance().getContext();
        if (ThreadUtils.hasFirstValue()) {
            memoryStore = RuntimeConfig.getInstance().getAppStrategy();
            memoryCache = new AltDbCacheStore(appContext, memoryStore);
        }

        if (ThreadUtils.hasFifthValue()) {
            // The web strategy is used for this store only when getFallbackStrategy returns null.
            if (RuntimeConfig.getInstance().getFallbackStrategy() != null) {
                databaseStore = RuntimeConfig.getInstance().getFallbackStrategy();
            } else {
                databaseStore = RuntimeConfig.getInstance().getWebStrategy();
            }
            databaseCache = new ExtraDbCacheStore(appContext, databaseStore);
        }

        if (ThreadUtils.hasSecondValue()) {
            backendStore = RuntimeConfig.getInstance().getWebStrategy();
            backendCache = new DbCacheStore(appContext, backendStore);
        }

        if (ThreadUtils.hasThirdValue()) {
            preloadStore = RuntimeConfig.getInstance().getWebStrategy();
            preloadCache = new LegacyDbCacheStore(appContext, preloadStore);
        }

        if (ThreadUtils.hasFourthValue()) {
            imageStore = RuntimeConfig.getInstance().getDownloadStrategy();
            imageCache = new ThirdDbCacheStore(appContext, imageStore);
        }

        if (ThreadUtils.hasSixthValue()) {
            networkStore = RuntimeConfig.getInstance().getImageStrategy();
            networkCache = new NetworkCache(appContext, networkStore);
        }
    }

    /**
     * Persists a cache item to the store matching its type and priority.
     *
     * @param cacheItem The cache item to be persisted
     * @param itemType  The cache type passed by the caller
     */
    @Override
    public void store(CacheItem cacheItem, int itemType) {
        // A null item is ignored. The update time is stamped before routing, so it is set even
        // when the item's pair matches no store or its store is disabled.
        if (cacheItem == null) return;
        try {
            cacheItem.setUpdateTime(System.currentTimeMillis());

            // The six pairs are disjoint, so at most one store gets the item, and a pair outside
            // them, such as type 2 priority 1, is dropped without error or metric.
            if (cacheItem.getType() == 0 && cacheItem.getPriority() == 1) {
                if (ThreadUtils.hasFirstValue()) {
                    memoryCache.enqueue(cacheItem);
                }
            } else if (cacheItem.getType() == 3 && cacheItem.getPriority() == 2) {
                if (ThreadUtils.hasFifthValue()) {
                    databaseCache.enqueue(cacheItem);
                }
            } else if (cacheItem.getType() == 0 && cacheItem.getPriority() == 2) {
                if (ThreadUtils.hasSecondValue()) {
                    backendCache.enqueue(cacheItem);
                }
            } else if (cacheItem.getType() == 1 && cacheItem.getPriority() == 2) {
                if (ThreadUtils.hasThirdValue()) {
                    preloadCache.enqueue(cacheItem);
                }
            } else if (cacheItem.getType() == 1 && cacheItem.getPriority() == 3) {
                if (ThreadUtils.hasFourthValue()) {
                    imageCache.enqueue(cacheItem);
                }
            } else if (cacheItem.getType() == 2 && cacheItem.getPriority() == 3) {
                if (ThreadUtils.hasSixthValue()) {
                    networkCache.enqueue(cacheItem);
                }
            }

        } catch (Throwable throwable) {
            // Any failure, including one thrown by a store, is printed and counted in the
            // store-error metric instead of reaching the caller.
            throwable.printStackTrace();
            //数据库数据存储出错的数据总数
            StatsReporter.record(ThreadManager.CacheMetricValues.getStoreErrorCount(), 1);
        }
    }

    /**
     * 计算溢出
     */
    public List<CacheItem> trimOverflow(CacheItem item, int size) {
        // item must be non-null, since its type is read first. For the matching store this loads
        // maxCount minus size rows, for example 50 minus 20 gives 30. It returns null when
        // maxCount is not greater than size, the switch is off, or the pair matches no store.
        if (item.getType() == 0 && item.getPriority() == 1) {
            if (ThreadUtils.hasFirstValue()) {
                if (memoryStore.getMaxCount() > size) {
                    int offset = memoryStore.getMaxCount() - size;
                    List<CacheItem> items = memoryCache.loadItems(offset, StringDecoder.decode(""));
                    // Only the memory, backend, preload and image branches record an overflow
                    // metric, and only when rows came back; the type 3 and type 2 branches return
                    // their rows without one.
                    if (items != null && items.size() != 0) {
                        StatsReporter.record(ThreadManager.CacheMetricValues.getMemoryOverflowCount(), 1);
                    }
                    return items;
                }
            }

        } else if (item.getType() == 3 && item.getPriority() == 2) {
            if (ThreadUtils.hasFifthValue()) {
                if (databaseStore.getMaxCount() > size) {
                    int offset = databaseStore.getMaxCount() - size;
                    return databaseCache.loadItems(offset, StringDecoder.decode(""));
                }
            }

        } else if (item.getType() == 0 && item.getPriority() == 2) {
            if (ThreadUtils.hasSecondValue()) {
                if (backendStore.getMaxCount() > size) {
                    int offset = backendStore.getMaxCount() - size;
                    List<CacheItem> items = backendCache.loadItems(offset, StringDecoder.decode(""));
                    if (items != null && items.size() != 0) {
                        StatsReporter.record(ThreadManager.CacheMetricValues.getBackendOverflowCount(), 1);
                    }
                    return items;
                }
            }
        } else if (item.getType() == 1 && item.getPriority() == 2) {
            if (ThreadUtils.hasThirdValue()) {
                if (preloadStore.getMaxCount() > size) {
                    int offset = preloadStore.getMaxCount() - size;
                    List<CacheItem> items = preloadCache.loadItems(offset, StringDecoder.decode(""));
                    if (items != null && items.size() != 0) {
                        StatsReporter.record(ThreadManager.CacheMetricValues.getPreloadOverflowCount(), 1);
                    }
                    return items;
                }
            }
        } else if (item.getType() == 1 && item.getPriority() == 3) {
            if (ThreadUtils.hasFourthValue()) {
                if (imageStore.getMaxCount() > size) {
                    int offset = imageStore.getMaxCount() - size;
                    List<CacheItem> items = imageCache.loadItems(offset, StringDecoder.decode(""));
                    if (items != null && items.size() != 0) {
                        StatsReporter.record(ThreadManager.CacheMetricValues.getImageOverflowCount(), 1);
                    }
                    return items;

                }
            }
        } else if (item.getType() == 2 && item.getPriority() == 3) {
            if (ThreadUtils.hasSixthValue()) {
                if (networkStore.getMaxCount() > size) {
                    int offset = networkStore.getMaxCount() - size;
                    return networkCache.loadItems(offset, StringDecoder.decode(""));
                }
            }
        }
        return null;
    }

    /**
     * 根据返回值，移除对应的缓存内容
     */
    @Override
    public void onResponse(int status, List<CacheItem> itemList) {
        LogHelper.traceInfo(StringDecoder.decode(""));
        // Only the first item's type and priority choose the store, so the whole list is expected
        // to belong to one store. An empty list or a null first item skips everything but the two
        // trace logs.
        if (itemList != null && itemList.size() != 0 && itemList.get(0) != null) {
            CacheItem item = itemList.get(0);
            // Statuses 200 and -1 both count as success and trigger saveAll, and -1 also counts as
            // a timeout: a list of 5 with status -1 adds 5 to each metric. Any other status leaves
            // the stores and metrics untouched.
            if (status == 200 || status == -1) {
                StatsReporter.record(ThreadManager.CacheMetricValues.getSuccessCount(), itemList.size());
                if (status != 200) {
                    StatsReporter.record(ThreadManager.CacheMetricValues.getTimeoutCount(), itemList.size());
                }
                if (item.getType() == 0 && item.getPriority() == 1) {
                    if (ThreadUtils.hasFirstValue()) {
                        memoryCache.saveAll(itemList);
                    }
                } else if (item.getType() == 3 && item.getPriority() == 2) {
                    if (ThreadUtils.hasFifthValue()) {
                        databaseCache.saveAll(itemList);
                    }
                } else if (item.getType() == 0 && item.getPriority() == 2) {
                    if (ThreadUtils.hasSecondValue()) {
                        backendCache.saveAll(itemList);
                    }
                } else if (item.getType() == 1 && item.getPriority() == 2) {
                    if (ThreadUtils.hasThirdValue()) {
                        preloadCache.saveAll(itemList);
                    }
                } else if (item.getType() == 1 && item.getPriority() == 3) {
                    if (ThreadUtils.hasFourthValue()) {
                        imageCache.saveAll(itemList);
                    }
                } else if (item.getType() == 2 && item.getPriority() == 3) {
                    if (ThreadUtils.hasSixthValue()) {
                        networkCache.saveAll(itemList);
                    }
                }

            }
        }
        LogHelper.traceInfo(StringDecoder.decode(""));
    }


    /**
     * Stores are tried in the order of the first, fifth, second, third, fourth and sixth switch.
     * The first loaded list that is still non-empty after excluded ids are removed is returned,
     * and null is returned when every enabled store is empty or fully excluded. Only the memory,
     * backend, preload and image stores record a fetch metric.
     */
    @Override
    public List<CacheItem> fetch(int limit, int status, List<String> messages) {
        //按顺序查询各存储，返回第一个排除后仍非空的结果
        List<CacheItem> currentList;
        if (ThreadUtils.hasFirstValue()) {
            // Each store loads one batch and removeExcluded filters that list in place. A store
            // whose whole batch was excluded falls through to the next store rather than being
            // asked for more rows.
            currentList = memoryCache.loadItemsByLimit(StringDecoder.decode(""));
            if (removeExcluded(currentList, messages)) {
                List<CacheItem> reversedList = currentList;
                LogHelper.traceInfo(StringDecoder.decode("") + reversedList.size());
                StatsReporter.record(ThreadManager.CacheMetricValues.getMemoryFetchCount(), 1);
                return reversedList;
            }
        }

        if (ThreadUtils.hasFifthValue()) {
            currentList = databaseCache.loadItemsByLimit(StringDecoder.decode(""));
            if (removeExcluded(currentList, messages)) {
                List<CacheItem> reversedList = currentList;
                LogHelper.traceInfo(StringDecoder.decode("") + reversedList.size());
                return reversedList;
            }
        }
        if (ThreadUtils.hasSecondValue()) {
            currentList = backendCache.loadItemsByLimit(StringDecoder.decode(""));
            if (removeExcluded(currentList, messages)) {
                List<CacheItem> reversedList = currentList;
                LogHelper.traceInfo(StringDecoder.decode("") + reversedList.size());
                StatsReporter.record(ThreadManager.CacheMetricValues.getBackendFetchCount(), 1);
                return reversedList;
            }
        }
        if (ThreadUtils.hasThirdValue()) {
            currentList = preloadCache.loadItemsByLimit(StringDecoder.decode(""));
            if (removeExcluded(currentList, messages)) {
                List<CacheItem> reversedList = currentList;
                LogHelper.traceInfo(StringDecoder.decode("") + reversedList.size());
                StatsReporter.record(ThreadManager.CacheMetricValues.getPreloadFetchCount(), 1);
                return reversedList;
            }
        }
        if (ThreadUtils.hasFourthValue()) {
            currentList = imageCache.loadItemsByLimit(StringDecoder.decode(""));
            if (removeExcluded(currentList, messages)) {
                List<CacheItem> reversedList = currentList;
                LogHelper.traceInfo(StringDecoder.decode("") + reversedList.size());
                StatsReporter.record(ThreadManager.CacheMetricValues.getImageFetchCount(), 1);
                return reversedList;
            }
        }
        if (ThreadUtils.hasSixthValue()) {
            currentList = networkCache.loadItemsByLimit(StringDecoder.decode(""));
            if (removeExcluded(currentList, messages)) {
                List<CacheItem> reversedList = currentList;
                LogHelper.traceInfo(StringDecoder.decode("") + reversedList.size());
                return reversedList;
            }
        }

        return null;
    }

    /**
     * 从 items 中移除 key 包含在 messageList 中的元素，
     * 返回 items 是否仍然非空。
     */
    private boolean removeExcluded(List<CacheItem> items, List<String> messageList) {
        // With no items or no exclusions the list is left unchanged, and the result only tells
        // whether it has any items.
        if (items == null || items.isEmpty() || messageList == null || messageList.isEmpty()) {
            return items != null && !items.isEmpty();
        }

        try {
            Iterator<CacheItem> iterator = items.iterator();
            while (iterator.hasNext()) {
                CacheItem item = iterator.next();
                // Null items and items with an empty event id are kept, since they cannot match an
                // exclusion.
                if (item == null) {
                    continue;
                }

                String resource = item.getEventId();
                if (TextUtils.isEmpty(resource)) {
                    continue;
                }

                // List.contains scans messageList for each item, so the cost is items times
                // exclusions.
                if (messageList.contains(resource)) {
                    iterator.remove();
                }
            }
        } catch (Throwable e) {
            // If removal throws, for example because the list does not support iterator.remove,
            // the error is logged and the partly filtered list is still judged by whether it is
            // empty.
            LogHelper.traceTagged(StringDecoder.decode(""), StringDecoder.decode("") + e.getMessage());
        }
        return items != null && !items.isEmpty();
    }


    /**
     * 任一已启用的存储达到上限时返回 true。
     */
    @Override
    public boolean evict(int limit, boolean status) {
        // Stores are checked in the same order as fetch, and the first full one ends the check
        // with true. Each store is null-checked here as well as switch-checked. The memory,
        // backend, preload and image stores record a full metric; databaseCache and networkCache
        // do not.
        if (ThreadUtils.hasFirstValue()) {
            if (memoryCache != null && memoryCache.hasReachedLimit(limit)) {
                StatsReporter.record(ThreadManager.CacheMetricValues.getMemoryFullCount(), 1);
                return true;
            }
        }
        if (ThreadUtils.hasFifthValue()) {
            if (databaseCache != null && databaseCache.hasReachedLimit(limit)) {
                return true;
            }
        }
        if (ThreadUtils.hasSecondValue()) {
            if (backendCache != null && backendCache.hasReachedLimit(limit)) {
                StatsReporter.record(ThreadManager.CacheMetricValues.getBackendFullCount(), 1);
                return true;
            }
        }
        if (ThreadUtils.hasThirdValue()) {
            if (preloadCache != null && preloadCache.hasReachedLimit(limit)) {
                StatsReporter.record(ThreadManager.CacheMetricValues.getPreloadFullCount(), 1);
                return true;
            }
        }

        if (ThreadUtils.hasFourthValue()) {
            if (imageCache != null && imageCache.hasReachedLimit(limit)) {
                StatsReporter.record(ThreadManager.CacheMetricValues.getImageFullCount(), 1);
                return true;
            }
        }

        if (ThreadUtils.hasSixthValue()) {
            if (networkCache != null && networkCache.hasReachedLimit(limit)) {
                return true;
            }
        }
        return false;
    }

}
