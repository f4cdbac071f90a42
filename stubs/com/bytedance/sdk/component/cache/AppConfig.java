/* Stand-in for the event log's storage settings (DatabaseProvider fulfils it): the database and its table names; the other names callers use read the same tables. As a router it routes nothing. */
package com.bytedance.sdk.component.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.bytedance.sdk.component.message.CacheItem;
import com.bytedance.sdk.component.stats.core.BatchCallback;
import com.bytedance.sdk.component.stats.core.TaskRouter;

import java.util.List;

public interface AppConfig extends TaskRouter {
    SQLiteDatabase getDatabase(Context context);
    String getTableName();
    // each name below defaults to its partner; an implementer gives one of each pair (the SDK's DatabaseHolder the second)
    default String getDirName() { return getFileName(); }
    default String getPath() { return getPrefix(); }
    default String getDatabaseName() { return getDbName(); }
    default String getFallbackName() { return getCipher(); }
    default String getSecondaryName() { return getPassword(); }
    default String getFileName() { return getDirName(); }
    default String getPrefix() { return getPath(); }
    default String getDbName() { return getDatabaseName(); }
    default String getCipher() { return getFallbackName(); }
    default String getPassword() { return getSecondaryName(); }

    default String getAltTableName() { return getDatabaseName(); }
    default String getSecondaryTableName() { return getSecondaryName(); }
    default String getLegacyTableName() { return getDirName(); }
    default String getThirdTableName() { return getPath(); }
    default String getFirstValue() { return getTableName(); }
    default String getSecondValue() { return getDatabaseName(); }
    default String getThirdValue() { return getDirName(); }
    default String getFourthValue() { return getPath(); }
    default String getFifthValue() { return getFallbackName(); }
    default String getSixthValue() { return getSecondaryName(); }

    @Override
    default void route(List<CacheItem> items, BatchCallback callback) { callback.onResult(null); }
}
