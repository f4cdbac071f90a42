/*
 * Runs LegacyDbCacheStore's load, delete and limit logic against the third table in the runtime
 * settings. Loaded items carry format type 3, and the status type stays 1 as in the parent. A
 * static helper builds a string around a given table name.
 */
package com.bytedance.sdk.component.cache.store;

import android.content.Context;

import com.bytedance.sdk.component.net.RuntimeConfig;
import com.bytedance.sdk.component.stats.report.model.config.CacheConfig;

public class ThirdDbCacheStore extends LegacyDbCacheStore {
    public ThirdDbCacheStore(Context context, CacheConfig cacheConfig) {
        super(context, cacheConfig);
    }

    @Override
    public String tableName() {
        // There is no null check, so the runtime settings must be loaded before this store queries
        // or deletes.
        return RuntimeConfig.getInstance().getSettings().getThirdTableName();
    }

    @Override
    public byte getStatusType() {
        return 1;
    }

    @Override
    public byte getFormatType() {
        // LegacyDbCacheStore.loadItems passes this to setPriority, so items from this table carry
        // 3 instead of the inherited 2.
        return 3;
    }

    public static String wrapSelection3(String table) {

        String head = Lookup.StringDecoder.decode("");
        String part1 = Lookup.StringDecoder.decode("");
        String part2 = Lookup.StringDecoder.decode("");
        String part3 = Lookup.StringDecoder.decode("");
        String part4 = Lookup.StringDecoder.decode("");
        String part5 = Lookup.StringDecoder.decode("");
        String part6 = Lookup.StringDecoder.decode("");
        String part7 = Lookup.StringDecoder.decode("");
        String part8 = Lookup.StringDecoder.decode("");
        String part9 = Lookup.StringDecoder.decode("");
        String part10 = Lookup.StringDecoder.decode("");
        String part11 = Lookup.StringDecoder.decode("");
        String part12 = Lookup.StringDecoder.decode("");

        // The table argument is the only variable piece; it sits between the decoded head and the
        // twelve decoded parts, in fixed order.
        return head + table + part1 + part2 + part3 + part4 + part5 + part6 + part7 + part8 + part9 + part10 + part11 + part12;
    }

}
