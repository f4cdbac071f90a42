/* Stand-in for the event log's per-tier limits: how many items a tier keeps, loads at once, and batches for upload. */
package com.bytedance.sdk.component.stats.report.model.config;

public class CacheConfig {
    public int maxCount = 200;
    public int limit = 100;
    public int threshold = 10;
    public int batchSize = 10;

    public static CacheConfig getDefault() { return new CacheConfig(); }

    public int getMaxCount() { return maxCount; }
    public int getLimit() { return limit; }
    public int getThreshold() { return threshold; }
    public int getBatchSize() { return batchSize; }
}
