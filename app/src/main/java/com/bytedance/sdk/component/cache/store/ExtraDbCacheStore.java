/*
 * Uses DbCacheStore against the secondary table from the runtime settings with schema type 3. In
 * verbose mode that type makes loadItems query and set each row's level.
 */
package com.bytedance.sdk.component.cache.store;

import android.content.Context;

import com.bytedance.sdk.component.net.RuntimeConfig;
import com.bytedance.sdk.component.cache.AppConfig;
import com.bytedance.sdk.component.stats.report.model.config.CacheConfig;

public class ExtraDbCacheStore extends DbCacheStore {
    public ExtraDbCacheStore(Context context, CacheConfig cacheConfig) {
        super(context, cacheConfig);
    }
    @Override
    public byte getSchemaType() {
        // A value of 3 turns on the extra level column in DbCacheStore.loadItems when verbose mode
        // is on.
        return 3;
    }

    @Override
    public String tableName() {
        AppConfig settings = RuntimeConfig.getInstance().getSettings();
        return settings != null ? settings.getSecondaryTableName() : null;
    }

    @Override
    public byte getFormatType() {
        return 2;
    }
}
