/*
 * Routes cache items to one of up to six pools by each item's type and subtype pair, and pulls
 * batches back out of them. The constructor creates a pool only when its matching ThreadUtils flag
 * is set, giving it the shared queue and a CacheConfig from RuntimeConfig. dispatchEvent adds one
 * item, dispatchEvents requeues a list, loadEvents polls the pools in a fixed order, and isCached
 * asks whether any pool should flush at its limit. Every method checks the same flag before
 * touching a pool, so the flags are expected not to change after construction.
 */
package com.bytedance.sdk.component.cache;

import com.bytedance.sdk.component.message.CacheItem;
import com.bytedance.sdk.component.stats.report.model.config.CacheConfig;
import com.bytedance.sdk.component.logging.StatsReporter;
import com.bytedance.sdk.component.net.RuntimeConfig;
import com.bytedance.sdk.component.pool.NamedPool;
import com.bytedance.sdk.component.pool.PrimaryPool;
import com.bytedance.sdk.component.pool.QuaternaryPool;
import com.bytedance.sdk.component.pool.QuinaryPool;
import com.bytedance.sdk.component.pool.SecondaryPool;
import com.bytedance.sdk.component.pool.TertiaryPool;
import com.bytedance.sdk.component.stats.core.ThreadManager;
import com.bytedance.sdk.component.stats.core.ThreadUtils;

import java.util.List;
import java.util.Queue;

/**
 * 将事件按类型分发到对应的处理器
 */
public class EventDispatcher implements CacheLayer {
    public AppConfig config;
    private Queue<String> eventQueue;
    /**
     * Each provider is the CacheConfig handed to the pool on the same route; in isCached it also
     * supplies that pool's limit.
     */
    private CacheConfig primaryProvider;
    private PrimaryPool tertiaryHandler;
    private SecondaryPool secondaryHandler;
    private CacheConfig tertiaryProvider;
    private NamedPool primaryHandler;
    private CacheConfig quaternaryProvider;
    private CacheConfig quinaryProvider;
    private CacheConfig senaryProvider;
    private QuinaryPool quaternaryHandler;
    private TertiaryPool quinaryHandler;
    private QuaternaryPool senaryHandler;
    private CacheConfig secondaryProvider;

    /**
     * All pools receive this same queue, which is also kept in eventQueue.
     */
    public EventDispatcher(Queue<String> queue) {
        this.eventQueue = queue;
        config = RuntimeConfig.getInstance().getSettings();
        if (ThreadUtils.hasFirstValue()) {
            primaryProvider = RuntimeConfig.getInstance().getAppStrategy();
            primaryHandler = new NamedPool(primaryProvider, queue);
        }
        // The fifth route uses the fallback strategy when RuntimeConfig has one, and the web
        // strategy otherwise; the second and third routes also use the web strategy.
        if (ThreadUtils.hasFifthValue()) {
            if (RuntimeConfig.getInstance().getFallbackStrategy() != null) {
                secondaryProvider = RuntimeConfig.getInstance().getFallbackStrategy();
            } else {
                secondaryProvider = RuntimeConfig.getInstance().getWebStrategy();
            }
            secondaryHandler = new SecondaryPool(secondaryProvider, queue);
        }
        if (ThreadUtils.hasSecondValue()) {
            tertiaryProvider = RuntimeConfig.getInstance().getWebStrategy();
            tertiaryHandler = new PrimaryPool(tertiaryProvider, queue);
        }
        if (ThreadUtils.hasThirdValue()) {
            quaternaryProvider = RuntimeConfig.getInstance().getWebStrategy();
            quaternaryHandler = new QuinaryPool(quaternaryProvider, queue);
        }
        if (ThreadUtils.hasFourthValue()) {
            quinaryProvider = RuntimeConfig.getInstance().getDownloadStrategy();
            quinaryHandler = new TertiaryPool(quinaryProvider, queue);
        }
        if (ThreadUtils.hasSixthValue()) {
            senaryProvider = RuntimeConfig.getInstance().getImageStrategy();
            senaryHandler = new QuaternaryPool(senaryProvider, queue);
        }
    }

    @Override
    public void dispatchEvent(CacheItem cacheItem, int priority) {
        try {
            byte type = cacheItem.getType();
            byte subType = cacheItem.getSubType();
            // Mapping: 0/1 goes to primaryHandler, 3/2 to secondaryHandler, 0/2 to
            // tertiaryHandler, 1/2 to quaternaryHandler, 1/3 to quinaryHandler and 2/3 to
            // senaryHandler. Any other pair, or a route whose flag is off, drops the item
            // silently. Any Throwable, including one from a pool's add, is caught and printed.
            if (type == 0 && subType == 1) {
                if (ThreadUtils.hasFirstValue()) {
                    primaryHandler.add(cacheItem);
                }
            } else if (type == 3 && subType == 2) {
                if (ThreadUtils.hasFifthValue()) {
                    secondaryHandler.add(cacheItem);
                }
            } else if (type == 0 && subType == 2) {
                if (ThreadUtils.hasSecondValue()) {
                    tertiaryHandler.add(cacheItem);
                }
            } else if (type == 1 && subType == 2) {
                if (ThreadUtils.hasThirdValue()) {
                    quaternaryHandler.add(cacheItem);
                }
            } else if (type == 1 && subType == 3) {
                if (ThreadUtils.hasFourthValue()) {
                    quinaryHandler.add(cacheItem);
                }
            } else if (type == 2 && subType == 3) {
                if (ThreadUtils.hasSixthValue()) {
                    senaryHandler.add(cacheItem);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    @Override
    public void dispatchEvents(int priority, List<CacheItem> list) {
        // The whole list is routed by its first item alone, so it should hold items of one
        // category. An empty list or a null first item does nothing. Unlike dispatchEvent, this
        // method does not catch exceptions.
        if (list == null || list.size() == 0 || list.get(0) == null) return;
        CacheItem cacheItem = list.get(0);
        byte subType = cacheItem.getSubType();
        byte type = cacheItem.getType();
        if (type == 0 && subType == 1) {
            if (ThreadUtils.hasFirstValue()) {
                primaryHandler.requeue(priority, list);
            }
        } else if (type == 3 && subType == 2) {
            if (ThreadUtils.hasFifthValue()) {
                secondaryHandler.requeue(priority, list);
            }
        } else if (type == 0 && subType == 2) {
            if (ThreadUtils.hasSecondValue()) {
                tertiaryHandler.requeue(priority, list);
            }
        } else if (type == 1 && subType == 2) {
            if (ThreadUtils.hasThirdValue()) {
                quaternaryHandler.requeue(priority, list);
            }
        } else if (type == 1 && subType == 3) {
            if (ThreadUtils.hasFourthValue()) {
                quinaryHandler.requeue(priority, list);
            }
        } else if (type == 2 && subType == 3) {
            if (ThreadUtils.hasSixthValue()) {
                senaryHandler.requeue(priority, list);
            }
        }
    }

    @Override
    public List<CacheItem> loadEvents(int priority, int size, List<String> keys) {
        List<CacheItem> list;
        // Pools are tried in the order primary, secondary, tertiary, quaternary, quinary, senary.
        // A pool is polled only when shouldFlush agrees for this priority and size, and the first
        // non-empty batch is returned, so earlier pools take precedence when several are ready.
        if (ThreadUtils.hasFirstValue() && primaryHandler.shouldFlush(priority, size)) {
            list = primaryHandler.poll(priority, size);
            if (list != null && list.size() != 0) {
                // Hits are counted for the primary, tertiary, quaternary and quinary pools; the
                // secondary and senary pools return without a metric.
                StatsReporter.increment(ThreadManager.CacheMetricValues.getPrimaryHit(), 1);
                return list;
            }
        }

        if (ThreadUtils.hasFifthValue() && secondaryHandler.shouldFlush(priority, size)) {
            list = secondaryHandler.poll(priority, size);
            if (list != null && list.size() != 0) {
                return list;
            }
        }
        if (ThreadUtils.hasSecondValue() && tertiaryHandler.shouldFlush(priority, size)) {
            list = tertiaryHandler.poll(priority, size);
            if (list != null && list.size() != 0) {
                StatsReporter.increment(ThreadManager.CacheMetricValues.getTertiaryHit(), 1);
                return list;
            }
        }
        if (ThreadUtils.hasThirdValue() && quaternaryHandler.shouldFlush(priority, size)) {
            list = quaternaryHandler.poll(priority, size);
            if (list != null && list.size() != 0) {
                StatsReporter.increment(ThreadManager.CacheMetricValues.getQuaternaryHit(), 1);
                return list;
            }
        }
        if (ThreadUtils.hasFourthValue() && quinaryHandler.shouldFlush(priority, size)) {
            list = quinaryHandler.poll(priority, size);
            if (list != null && list.size() != 0) {
                StatsReporter.increment(ThreadManager.CacheMetricValues.getQuinaryHit(), 1);
                return list;
            }
        }
        if (ThreadUtils.hasSixthValue() && senaryHandler.shouldFlush(priority, size)) {
            list = senaryHandler.poll(priority, size);
            if (list != null && list.size() != 0) {
                return list;
            }
        }
        // Null means no pool both agreed to flush and gave a non-empty batch.
        return null;
    }

    @Override
    public boolean isCached(int priority, boolean poll) {
        // Each check also needs the pool and its provider to be non-null. It passes the provider's
        // getLimit() as the size, so the result is true as soon as any enabled pool would flush at
        // its own limit.
        if (ThreadUtils.hasFirstValue() && primaryHandler != null
                && primaryProvider != null) {
            if (primaryHandler.shouldFlush(priority, primaryProvider.getLimit())) {
                return true;
            }
        }
        if (ThreadUtils.hasFifthValue() && secondaryHandler != null
                && secondaryProvider != null) {
            if (secondaryHandler.shouldFlush(priority, secondaryProvider.getLimit())) {
                return true;
            }
        }
        if (ThreadUtils.hasSecondValue() && tertiaryHandler != null
                && tertiaryProvider != null) {
            if (tertiaryHandler.shouldFlush(priority, tertiaryProvider.getLimit())) {
                return true;
            }
        }
        if (ThreadUtils.hasThirdValue() && quaternaryHandler != null
                && quaternaryProvider != null) {
            if (quaternaryHandler.shouldFlush(priority, quaternaryProvider.getLimit())) {
                return true;
            }
        }
        if (ThreadUtils.hasFourthValue() && quinaryHandler != null
                && quinaryProvider != null) {
            if (quinaryHandler.shouldFlush(priority, quinaryProvider.getLimit())) {
                return true;
            }
        }
        if (ThreadUtils.hasSixthValue() && senaryHandler != null
                && senaryProvider != null) {
            if (senaryHandler.shouldFlush(priority, senaryProvider.getLimit())) {
                return true;
            }
        }
        return false;
    }
}
