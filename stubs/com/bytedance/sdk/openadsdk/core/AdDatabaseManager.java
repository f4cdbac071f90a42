/* Stand-in for the SDK's ad database: one SQLite database of the app, reached through a small helper. */
package com.bytedance.sdk.openadsdk.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class AdDatabaseManager {
    public static final class DbHelper {
        private final SQLiteDatabase db;

        DbHelper(SQLiteDatabase db) { this.db = db; }

        public Cursor query(String table, String[] columns, String selection, String[] args, String groupBy, String having, String orderBy) {
            return db.query(table, columns, selection, args, groupBy, having, orderBy);
        }
        public SQLiteDatabase getDatabase() { return db; }
        public void execSql(String sql) { db.execSQL(sql); }
        public void beginTransaction() { db.beginTransaction(); }
        public void setTransactionSuccessful() { db.setTransactionSuccessful(); }
        public void endTransaction() { db.endTransaction(); }
        public long insert(String table, String nullColumnHack, ContentValues values) { return db.insert(table, nullColumnHack, values); }
        public int delete(String table, String where, String[] args) { return db.delete(table, where, args); }
        public int update(String table, ContentValues values, String where, String[] args) { return db.update(table, values, where, args); }
    }

    private static AdDatabaseManager instance;
    private final DbHelper helper;

    private AdDatabaseManager(Context context) {
        helper = new DbHelper(context.openOrCreateDatabase("ad_sdk.db", Context.MODE_PRIVATE, null));
    }

    public static synchronized AdDatabaseManager getInstance(Context context) {
        if (instance == null) instance = new AdDatabaseManager(context.getApplicationContext());
        return instance;
    }

    public DbHelper getDbHelper() { return helper; }
    public DbHelper getHelper() { return helper; }
}
