/* Stand-in for the event log's sixth SQLite tier: a DbCacheStore over the fallback table name. */
package com.bytedance.sdk.component.cache.store;

import android.content.Context;

import com.bytedance.sdk.component.cache.AppConfig;
import com.bytedance.sdk.component.net.RuntimeConfig;
import com.bytedance.sdk.component.stats.report.model.config.CacheConfig;

public class NetworkCache extends DbCacheStore {
    public NetworkCache(Context context, CacheConfig config) {
        super(context, config);
    }

    @Override
    public String tableName() {
        AppConfig settings = RuntimeConfig.getInstance().getSettings();
        return settings != null ? settings.getFallbackName() : null;
    }
}
