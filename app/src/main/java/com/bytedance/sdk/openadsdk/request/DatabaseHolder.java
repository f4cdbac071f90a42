/*
 * A single shared AppConfig that opens the SQLite database lazily and returns fixed decoded names
 * for the table, database, file and prefix. It supplies no cipher or password.
 */
package com.bytedance.sdk.openadsdk.request;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.bytedance.sdk.component.cache.AppConfig;
import com.bytedance.sdk.component.logging.LogHelper;
import com.bytedance.sdk.openadsdk.core.AdDatabaseManager;

import overlay.StringDecoder;

/**
 * 数据库持有者（单例）：
 * 懒加载打开 SQLite。
 * 采用无锁首访问优化（volatile）+ 单例级别同步。
 */
public class DatabaseHolder implements AppConfig {    //数据库持有者（单例）
    public static final DatabaseHolder instance = new DatabaseHolder();
    /**
     * Volatile so the unlocked first check in getDatabase sees a fully published reference.
     */
    private volatile SQLiteDatabase database;

    @Override
    public SQLiteDatabase getDatabase(Context context) {
        // 懒加载+双重检查锁，首次访问时打开数据库
        if (database == null) {
            // A second check inside the lock keeps two threads from both opening the database.
            synchronized (this) {
                if (database == null) {
                    // 通过 AdDatabaseManager 获取对应上下文的数据库
                    database = AdDatabaseManager.getInstance(context).getHelper().getDatabase();
                    LogHelper.traceInfo(StringDecoder.decode(""));
                }
            }
        }
        return database;
    }

    @Override
    public String getTableName() {
        return StringDecoder.decode("");
    }

    @Override
    public String getDbName() {
        return StringDecoder.decode("");
    }

    @Override
    public String getFileName() {
        return StringDecoder.decode("");
    }

    @Override
    public String getPrefix() {
        return StringDecoder.decode("");
    }

    @Override
    public String getCipher() {
        // Always null, as getPassword is below.
        return null;
    }

    @Override
    public String getPassword() {
        return null;
    }
}
