/*
 * Base for one SQLite table. Subclasses give the table name, a column map and a conversion from an
 * entity to ContentValues. This class builds the CREATE statement and performs inserts from them.
 */
package com.ralnevan.insight.database.table;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.ralnevan.insight.CrashListener;
import com.ralnevan.insight.util.LogUtils;

import java.util.HashMap;

import overlay.Lookup;

public abstract class TableSchema<T> {

    public final String keyColumn = Lookup.decode("");

    public final String tableName;

    public TableSchema(String tableName) {
        this.tableName = tableName;
    }


    public abstract ContentValues toContentValues(T entity);

    public abstract HashMap<String, String> getColumns();

    /**
     * Errors are reported and not thrown, and a null column map skips the statement entirely.
     */
    public void createTable(SQLiteDatabase db) {

        try {
            StringBuilder sqlBuilder = new StringBuilder();
            sqlBuilder.append(Lookup.decode("")).append(tableName).append(Lookup.decode(""));
            HashMap<String, String> columns = getColumns();

            if (columns != null) {
                for (String key : columns.keySet()) {
                    // Each column is written as its name, a space and its type, followed by a
                    // separator.
                    sqlBuilder.append(key).append(" ").append(columns.get(key)).append(Lookup.decode(""));
                }
                // Removes one character from the end, so the separator appended after each column
                // must be exactly one character long.
                sqlBuilder.delete(sqlBuilder.length() - 1, sqlBuilder.length());
                sqlBuilder.append(Lookup.decode(""));
                db.execSQL(sqlBuilder.toString());
            }

        } catch (Throwable t) {
            CrashListener.getInstance().reportError(Lookup.decode(""), t);
        }
    }

    /**
     * A null db or null data returns silently. The row id from db.insert is ignored and exceptions
     * are only logged, so callers get no signal that a row was written.
     */
    public void insert(SQLiteDatabase db, T data) {
        if (db == null) {
            return;
        }
        if (data == null) {
            return;
        }
        try {
            ContentValues values = toContentValues(data);
            db.insert(tableName, null, values);

        } catch (Throwable e) {
            LogUtils.logWarningException(e);
        }
    }
}
