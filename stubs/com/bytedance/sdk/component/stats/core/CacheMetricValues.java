/* Stand-in for the event log's cache counters (hits, overflows, fetches, full tiers, dropped records). */
package com.bytedance.sdk.component.stats.core;

import java.util.concurrent.atomic.AtomicLong;

public class CacheMetricValues {
    private static final AtomicLong DROPPED = new AtomicLong();

    public static AtomicLong droppedRecords() { return DROPPED; }

    private final AtomicLong primaryHit = new AtomicLong();
    public AtomicLong getPrimaryHit() { return primaryHit; }
    private final AtomicLong tertiaryHit = new AtomicLong();
    public AtomicLong getTertiaryHit() { return tertiaryHit; }
    private final AtomicLong quaternaryHit = new AtomicLong();
    public AtomicLong getQuaternaryHit() { return quaternaryHit; }
    private final AtomicLong quinaryHit = new AtomicLong();
    public AtomicLong getQuinaryHit() { return quinaryHit; }
    private final AtomicLong storeErrorCount = new AtomicLong();
    public AtomicLong getStoreErrorCount() { return storeErrorCount; }
    private final AtomicLong memoryOverflowCount = new AtomicLong();
    public AtomicLong getMemoryOverflowCount() { return memoryOverflowCount; }
    private final AtomicLong backendOverflowCount = new AtomicLong();
    public AtomicLong getBackendOverflowCount() { return backendOverflowCount; }
    private final AtomicLong preloadOverflowCount = new AtomicLong();
    public AtomicLong getPreloadOverflowCount() { return preloadOverflowCount; }
    private final AtomicLong imageOverflowCount = new AtomicLong();
    public AtomicLong getImageOverflowCount() { return imageOverflowCount; }
    private final AtomicLong successCount = new AtomicLong();
    public AtomicLong getSuccessCount() { return successCount; }
    private final AtomicLong timeoutCount = new AtomicLong();
    public AtomicLong getTimeoutCount() { return timeoutCount; }
    private final AtomicLong memoryFetchCount = new AtomicLong();
    public AtomicLong getMemoryFetchCount() { return memoryFetchCount; }
    private final AtomicLong backendFetchCount = new AtomicLong();
    public AtomicLong getBackendFetchCount() { return backendFetchCount; }
    private final AtomicLong preloadFetchCount = new AtomicLong();
    public AtomicLong getPreloadFetchCount() { return preloadFetchCount; }
    private final AtomicLong imageFetchCount = new AtomicLong();
    public AtomicLong getImageFetchCount() { return imageFetchCount; }
    private final AtomicLong memoryFullCount = new AtomicLong();
    public AtomicLong getMemoryFullCount() { return memoryFullCount; }
    private final AtomicLong backendFullCount = new AtomicLong();
    public AtomicLong getBackendFullCount() { return backendFullCount; }
    private final AtomicLong preloadFullCount = new AtomicLong();
    public AtomicLong getPreloadFullCount() { return preloadFullCount; }
    private final AtomicLong imageFullCount = new AtomicLong();
    public AtomicLong getImageFullCount() { return imageFullCount; }
    private final AtomicLong queueFullCount = new AtomicLong();
    public AtomicLong getQueueFullCount() { return queueFullCount; }
    private final AtomicLong dbFullCount = new AtomicLong();
    public AtomicLong getDbFullCount() { return dbFullCount; }
}
