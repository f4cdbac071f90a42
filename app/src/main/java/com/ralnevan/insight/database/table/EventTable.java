/*
 * Maps EventEntity records onto one SQLite table and supplies its column definitions and row
 * values to TableSchema. insert adds a row only when no row with the same name exists, and then
 * runs a further SQL statement on the same table.
 */
package com.ralnevan.insight.database.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.ralnevan.insight.database.entity.EventEntity;
import com.ralnevan.insight.util.LogUtils;

import java.util.HashMap;

import overlay.Lookup;

public class EventTable extends TableSchema<EventEntity> {

    public EventTable() {
        super(Lookup.decode(""));
    }


    @Override
    public ContentValues toContentValues(EventEntity entity) {
        // Only name and time are written; any other column in getColumns keeps its default value.
        ContentValues values = new ContentValues();
        values.put(Lookup.decode(""), entity.name);
        values.put(Lookup.decode(""), entity.time);
        return values;
    }


    @Override
    public HashMap<String, String> getColumns() {
        // HashMap keeps no order, so createTable lists these columns in whatever order the map
        // iterates.
        HashMap<String, String> columns = new HashMap<>();
        columns.put(Lookup.decode(""), Lookup.decode(""));
        columns.put(Lookup.decode(""), Lookup.decode(""));
        columns.put(Lookup.decode(""), Lookup.decode(""));
        columns.put(Lookup.decode(""), Lookup.decode(""));
        return columns;
    }

    @Override
    public void insert(SQLiteDatabase db, EventEntity data) {
        if (data == null) return;
        //如果不存在就insert一条
        boolean has = hasRecord(db, data.name);
        // hasRecord returns false for a null db or an empty name, so those cases go on to
        // super.insert, which returns without writing when db is null.
        if (!has) {
            super.insert(db, data);
            try {
                // Runs only after a new row has been inserted; if it throws, the error is logged
                // and the inserted row stays.
                db.execSQL(Lookup.decode("") + tableName + Lookup.decode("") + Lookup.decode("") +
                        Lookup.decode("") + Lookup.decode("") + Lookup.decode("") +
                        tableName + Lookup.decode("") + Lookup.decode("") +
                        Lookup.decode("") + "500" + Lookup.decode(""));
            } catch (Exception e) {
                LogUtils.logWarningException(e);
            }
        }
    }

    /**
     * Returns false for a null db, an empty name or a failed query, so callers cannot tell an
     * error apart from a missing row.
     */
    public boolean hasRecord(SQLiteDatabase db, String name) {
        if (db == null)
            return false;
        if (TextUtils.isEmpty(name))
            return false;
        int count = 0;
        try {
            Cursor cursor = db.query(tableName, null, Lookup.decode(""), new String[]{name}, null, null, null);
            count = cursor.getCount();
            cursor.close();
        } catch (Throwable e) {
            LogUtils.logWarningException(e);
        }
        return count > 0;
    }
}
