/* Stand-in for the event log's tier limits as the SDK names them: the primary (memory), secondary and default tiers. */
package com.bytedance.sdk.component.net.log.core.config;

public class CacheConfig extends com.bytedance.sdk.component.stats.report.model.config.CacheConfig {
    public static CacheConfig getPrimary() { return new CacheConfig(); }

    public static CacheConfig getSecondary() { return new CacheConfig(); }
}
