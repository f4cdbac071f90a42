/*
 * Opens the cache SQLite database at schema version 1 and builds its tables. Four statements come
 * from store classes fed with names from the runtime settings, and a fifth comes from EventStore.
 * onCreate and onUpgrade both run createTables, and a version decrease first executes a per-table
 * statement over every listed table. Both callbacks swallow any throwable, so a failing statement
 * leaves the database open without the later tables.
 */
package com.bytedance.sdk.component.cache.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bytedance.sdk.component.cache.store.AltDbCacheStore;
import com.bytedance.sdk.component.cache.store.DbCacheStore;
import com.bytedance.sdk.component.cache.store.LegacyDbCacheStore;
import com.bytedance.sdk.component.cache.store.ThirdDbCacheStore;
import com.bytedance.sdk.component.event.EventStore;
import com.bytedance.sdk.component.logging.LogHelper;
import com.bytedance.sdk.component.net.RuntimeConfig;
import overlay.Lookup;

import java.util.ArrayList;
import java.util.Iterator;

public class CacheDbOpenHelper extends SQLiteOpenHelper {
    public final Context context;

    public CacheDbOpenHelper(Context context) {
        super(context, Lookup.get(""), null, 1);
        this.context = context;
    }

    /**
     * Runs the five statements in a fixed order, and the first failure stops the rest. Changing a
     * settings value changes the statement a store class builds from it.
     */
    private void createTables(SQLiteDatabase db) {
        LogHelper.traceWithTag(Lookup.get(""), Lookup.get(""));

        db.execSQL(DbCacheStore.wrapSelection(RuntimeConfig.getInstance().getSettings().getTableName()));
        db.execSQL(AltDbCacheStore.wrapSelection2(RuntimeConfig.getInstance().getSettings().getDatabaseName()));
        db.execSQL(LegacyDbCacheStore.wrapSelection(RuntimeConfig.getInstance().getSettings().getDirName()));
        db.execSQL(ThirdDbCacheStore.wrapSelection3(RuntimeConfig.getInstance().getSettings().getPath()));
        db.execSQL(EventStore.buildStatement());
    }

    /**
     * Formats each listed table name into the same statement and executes it. An empty list runs
     * nothing.
     */
    private void dropAllTables(SQLiteDatabase db) {
        ArrayList<String> tables = listTables(db);
        if (tables != null && tables.size() > 0) {
            String format = Lookup.get("");
            Iterator<String> iterator = tables.iterator();

            while(iterator.hasNext()) {
                String tableName = iterator.next();
                db.execSQL(String.format(format, tableName));
            }
        }

    }

    /**
     * Reads names from column 0 of a raw query and skips two excluded names. Any exception ends
     * the scan and returns what was collected so far, so the result may be empty but is never
     * null.
     */
    private ArrayList<String> listTables(SQLiteDatabase db) {
        ArrayList<String> tables = new ArrayList<>();

        try {
            Cursor cursor = db.rawQuery(Lookup.get(""), null);
            if (cursor != null) {
                while(cursor.moveToNext()) {
                    String name = cursor.getString(0);
                    if (!name.equals(Lookup.get("")) && !name.equals(Lookup.get(""))) {
                        tables.add(name);
                    }
                }

                cursor.close();
            }
        } catch (Exception e) {
        }

        return tables;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            this.createTables(db);
        } catch (Throwable e) {
        }

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        try {
            LogHelper.traceWithTag(Lookup.get(""), Lookup.get("") + oldVersion + Lookup.get("") + newVersion);
            // The tables are rebuilt only when oldVersion exceeds newVersion. Otherwise
            // createTables runs again over the existing schema without removing anything.
            if (oldVersion > newVersion) {
                this.dropAllTables(db);
                this.createTables(db);
                LogHelper.traceWithTag(Lookup.get(""), Lookup.get(""));
            } else {
                this.createTables(db);
            }
        } catch (Throwable e) {
        }

    }
}
