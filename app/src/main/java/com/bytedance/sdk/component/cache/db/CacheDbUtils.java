/*
 * Static entry points for table reads and writes. Each fetches the shared store through
 * DbStoreProvider for the given context and delegates to it. Every method checks for an empty
 * table name, and insert and update also reject null values, before touching the store. Any
 * throwable is logged and turned into a neutral result: nothing inserted, 0 rows, or a null
 * cursor.
 */
package com.bytedance.sdk.component.cache.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.sdk.component.message.CacheItem;
import com.bytedance.sdk.component.logging.LogHelper;
import overlay.Lookup;

import java.util.List;

public class CacheDbUtils {

    /**
     * Does nothing for null values or an empty table name. The row id returned by insertRow is
     * discarded, so callers cannot tell whether the row was written.
     */
    public static void insert(Context context, String table, ContentValues values) {
        if (values != null) {
            if (!TextUtils.isEmpty(table)) {
                try {
                    DbStoreProvider.get(context).getStore().insertRow(table, null, values);
                } catch (Throwable e) {
                    LogHelper.traceInfo(Lookup.get(""));
                }

            }
        }
    }

    /**
     * Hands the whole list to insertBatch, which writes it inside one transaction. A null list or
     * an empty table name skips the call.
     */
    public static void insertAll(Context context, String table, List<CacheItem> items) {
        if (items != null) {
            if (!TextUtils.isEmpty(table)) {
                try {
                    DbStoreProvider.get(context).getStore().insertBatch(table, null, items);
                } catch (Throwable e) {
                    LogHelper.traceInfo(Lookup.get(""));
                }

            }
        }
    }

    /**
     * Returns the deleted row count, or 0 for an empty table name or any throwable. A 0 result
     * therefore does not distinguish a failure from no matching rows.
     */
    public static int delete(Context context, String table, String whereClause, String[] whereArgs) {
        if (TextUtils.isEmpty(table)) {
            return 0;
        } else {
            try {
                LogHelper.traceInfo(Lookup.get(""));
                return DbStoreProvider.get(context).getStore().deleteRows(table, whereClause, whereArgs);
            } catch (Throwable e) {
                LogHelper.traceInfo(Lookup.get(""));
                return 0;
            }
        }
    }

    /**
     * Returns 0 without touching the store when values are null or the table name is empty.
     */
    public static int update(Context context, String table, ContentValues values, String whereClause, String[] whereArgs) {
        if (values != null) {
            if (!TextUtils.isEmpty(table)) {
                try {
                    return DbStoreProvider.get(context).getStore().updateRows(table, values, whereClause, whereArgs);
                } catch (Throwable e) {
                    LogHelper.traceInfo(Lookup.get(""));
                }
            }
        }

        return 0;
    }

    /**
     * groupBy and having are accepted but null is passed in their place, so grouping never reaches
     * the query. The result is null for an empty table name or a throwable, or an EmptyCursor when
     * the store's own query fails. Callers must close any cursor returned.
     */
    public static Cursor query(Context context, String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {
        if (TextUtils.isEmpty(table)) {
            return null;
        } else {
            Cursor cursor = null;

            try {
                cursor = DbStoreProvider.get(context).getStore().queryRows(table, columns, selection, selectionArgs, null, null, orderBy);
            } catch (Throwable e) {
                LogHelper.traceInfo(Lookup.get(""));
            }

            return cursor;
        }
    }

    /**
     * Percent-decodes the argument, so for example %20 becomes a space, and executes the result as
     * one raw SQL statement. Whatever statement it decodes to is run.
     */
    public static void deleteByUri(Context context, String encodedSql) {
        if (!TextUtils.isEmpty(encodedSql)) {
            try {
                DbStoreProvider.get(context).getStore().execute(Uri.decode(encodedSql));
            } catch (Throwable e) {
                LogHelper.traceInfo(Lookup.get(""));
            }

        }
    }
}
