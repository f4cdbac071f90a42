/* Stand-in for the express-ad module's template-store host: the SQLite database and the cache settings the host provides. */
package com.bytedance.sdk.component.adexpress.template.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bytedance.sdk.component.client.dispatch.EventListenerFactory;

public final class AdDataManager {
    /** The host's cache settings. */
    public interface Settings {
        int getMaxCacheSize();

        EventListenerFactory getRequestBuilder();

        String getDefaultName();
    }

    /** The host's database; a failed statement gives null / -1 as the callers expect. */
    public static class Database {
        private final SQLiteDatabase db;

        public Database(SQLiteDatabase db) { this.db = db; }

        public Cursor query(String table, String[] columns, String selection, String[] args, String groupBy, String having, String orderBy) {
            try {
                return db.query(table, columns, selection, args, groupBy, having, orderBy);
            } catch (RuntimeException e) {
                return null;
            }
        }

        public long insert(String table, ContentValues values) {
            try {
                return db.insert(table, null, values);
            } catch (RuntimeException e) {
                return -1;
            }
        }

        public int update(String table, ContentValues values, String where, String[] args) {
            try {
                return db.update(table, values, where, args);
            } catch (RuntimeException e) {
                return -1;
            }
        }

        public int delete(String table, String where, String[] args) {
            try {
                return db.delete(table, where, args);
            } catch (RuntimeException e) {
                return -1;
            }
        }
    }

    private static final AdDataManager INSTANCE = new AdDataManager();
    private volatile Database database;
    private volatile Settings settings;

    public static AdDataManager getInstance() { return INSTANCE; }

    public void init(Database database, Settings settings) {
        this.database = database;
        this.settings = settings;
    }

    public Database getDatabase() { return database; }

    public Settings getSettings() { return settings; }
}
