/*
 * Implements AppConfig as a singleton. It opens the cache database lazily through
 * CacheDbOpenHelper and returns fixed values for the table, directory, path and database names,
 * with the fallback and secondary names returned as null.
 */
package com.bytedance.sdk.component.cache.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.bytedance.sdk.component.cache.AppConfig;
import com.bytedance.sdk.component.logging.LogHelper;
import overlay.Lookup;

public class DatabaseProvider implements AppConfig {
    public static final DatabaseProvider INSTANCE = new DatabaseProvider();

    /**
     * volatile lets threads that skip the lock in getDatabase see the handle assigned inside it.
     */
    private volatile SQLiteDatabase database;

    @Override
    public SQLiteDatabase getDatabase(Context context) {
        // Double-checked locking opens the database once with the first context passed. Later
        // calls ignore their context and return the same writable handle.
        if (database == null) {
            synchronized (this) {
                if (database == null) {
                    CacheDbOpenHelper helper = new CacheDbOpenHelper(context);
                    database = helper.getWritableDatabase();
                    LogHelper.traceInfo(Lookup.get(""));
                }
            }
        }
        return database;
    }

    @Override
    public String getTableName() {
        return Lookup.get("");
    }

    @Override
    public String getDirName() {
        return Lookup.get("");
    }

    @Override
    public String getPath() {
        return Lookup.get("");
    }

    @Override
    public String getDatabaseName() {
        return Lookup.get("");
    }

    @Override
    public String getFallbackName() {
        return null;
    }

    @Override
    public String getSecondaryName() {
        return null;
    }
}
