/*
 * Gives SDK code one entry point for insert, delete, update and query on named tables, whether or
 * not the SDK runs in several processes. When MultiProcessChecker reports a single process, each
 * call goes straight to the local database helper. Otherwise the call builds a URI from a fixed
 * prefix plus the table name and sends it through a ProviderInterface. Every call for a table
 * holds that table's lock from getLock, so operations on one table in this process are serialized
 * while other tables proceed in parallel. Failures are swallowed and become no-op, zero or null
 * results.
 */
package com.bytedance.sdk.openadsdk.multipro.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.sdk.component.net.ProviderInterface;
import com.bytedance.sdk.openadsdk.core.AdDatabaseManager;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.multipro.MultiProcessChecker;
import com.bytedance.sdk.openadsdk.multipro.MultiProcessConfig;
import com.bytedance.sdk.openadsdk.multipro.aidl.AidlServiceHub;
import com.bytedance.sdk.openadsdk.multipro.aidl.handler.RemoteContentProvider;
import com.bytedance.sdk.openadsdk.utils.ActionUtils;

import overlay.StringDecoder;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MultiProcessDataProxy {
    /**
     * Cached after the first successful lookup and reused by every call in the process.
     */
    public static ProviderInterface sAidlInterface;
    private static final ConcurrentHashMap<String, Object> sLocks = new ConcurrentHashMap<>();

    /**
     * In multi-process mode the interface is wrapped around a binder fetched from AidlServiceHub;
     * otherwise it is the in-process RemoteContentProvider singleton. Only a non-null result stays
     * cached, so a failed lookup is retried on the next call.
     */
    public static ProviderInterface getAidlInterface(Context context) {
        try {
            if (context == null) {
                AppContextHolder.getContext();
            }

            if (sAidlInterface == null) {
                if (MultiProcessChecker.isMultiProcess()) {
                    sAidlInterface = ProviderInterface.Stub.asInterface(
                            AidlServiceHub.getInstance().queryBinder(5));
                } else {
                    sAidlInterface = RemoteContentProvider.getInstance();
                }
            }
        } catch (Throwable e) {
            // Lookup errors are logged, and the cached value, possibly null, is returned.
            ActionUtils.logError(StringDecoder.decode(""));
        }
        return sAidlInterface;
    }

    /**
     * Each caller appends the table name to this prefix to form the request URI.
     */
    private static String getUriPrefix() {
        return MultiProcessConfig.URI_BASE + StringDecoder.decode("") + StringDecoder.decode("")
                + StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("");
    }

    public static void insert(Context context, String tableName, ContentValues values) {
        // Null values or an empty table name return at once, before any lock is taken.
        if (values == null || TextUtils.isEmpty(tableName)) {
            return;
        }
        Object lock = getLock(tableName);
        synchronized (lock) {
            try {
                // In a single process the local helper is used directly, skipping the binder round
                // trip.
                if (!MultiProcessChecker.isMultiProcess()) {
                    AdDatabaseManager.getInstance(context).getDbHelper().insert(tableName, null, values);
                    return;
                }

                ProviderInterface aidlInterface = getAidlInterface(context);
                if (aidlInterface == null) {
                    return;
                }
                // The remote result is ignored and any failure is swallowed, so insert reports
                // nothing to its caller.
                aidlInterface.insert(Uri.parse(getUriPrefix() + tableName), values);

            } catch (Throwable ignored) {
            }
        }
    }

    public static int delete(Context context, String tableName, String whereClause, String[] whereArgs) {
        if (TextUtils.isEmpty(tableName)) {
            return 0;
        }
        // Stays 0 and is returned only when an exception is thrown, so a failure looks like zero
        // rows deleted.
        int deleteCount = 0;
        Object lock = getLock(tableName);
        synchronized (lock) {
            try {
                if (!MultiProcessChecker.isMultiProcess()) {
                    return AdDatabaseManager.getInstance(context).getDbHelper().delete(tableName, whereClause, whereArgs);
                }

                ProviderInterface aidlInterface = getAidlInterface(context);
                if (aidlInterface == null) {
                    return 0;
                } else {
                    return aidlInterface.delete(Uri.parse(getUriPrefix() + tableName), whereClause, whereArgs);
                }
            } catch (Throwable e) {
                // Any failure, including a dead remote binder, is reported as zero rows.
                return deleteCount;
            }
        }
    }

    public static int update(Context context, String tableName, ContentValues values, String whereClause,
                             String[] whereArgs) {
        if (values == null || TextUtils.isEmpty(tableName)) {
            return 0;
        }
        // Stays 0 and is returned only on an exception, so failures look like no rows updated.
        int updateCount = 0;
        Object lock = getLock(tableName);
        synchronized (lock) {
            try {
                if (!MultiProcessChecker.isMultiProcess()) {
                    return AdDatabaseManager.getInstance(context).getDbHelper().update(tableName, values, whereClause, whereArgs);
                }

                ProviderInterface aidlInterface = getAidlInterface(context);
                if (aidlInterface == null) {
                    return 0;
                } else {
                    return aidlInterface.update(Uri.parse(getUriPrefix() + tableName), values, whereClause,
                            whereArgs);
                }
            } catch (Throwable e) {
                return updateCount;
            }
        }
    }

    public static Map<String, List<String>> query(Context context, String tableName, String[] columns, String selection,
                                                  String[] selectionArgs, String groupBy, String having, String orderBy) {
        if (TextUtils.isEmpty(tableName)) {
            return null;
        }
        // Stays null on an exception, so query returns null for an empty table name, a missing
        // interface or a failure, but an empty map when a local query finds no rows.
        Map<String, List<String>> cursors = null;
        Object lock = getLock(tableName);
        synchronized (lock) {
            try {

                if (!MultiProcessChecker.isMultiProcess()) {
                    Cursor cursor = AdDatabaseManager.getInstance(context).getDbHelper().query(tableName, columns, selection,
                            selectionArgs, groupBy, having, orderBy);
                    // cursorToMap also closes the cursor, so the local path leaves no cursor open.
                    cursors = cursorToMap(cursor);
                    return cursors;
                }
                ProviderInterface aidlInterface = getAidlInterface(context);
                if (aidlInterface == null) {
                    return null;
                } else {
                    // The remote call carries only columns, selection, arguments and order, so
                    // groupBy and having take effect only on the local path.
                    return aidlInterface.query(Uri.parse(getUriPrefix() + tableName), columns, selection,
                            selectionArgs, orderBy);
                }
            } catch (Throwable ignored) {
            }
        }
        return cursors;
    }

    /**
     * Builds a column-oriented map in which each column name holds its values in row order. For
     * example, rows (1, a) and (2, b) under columns id and name give id=[1, 2] and name=[a, b],
     * with every value read as a string. A null or empty cursor gives an empty map.
     */
    public static Map<String, List<String>> cursorToMap(Cursor cursor) {
        Map<String, List<String>> cursors = new HashMap<>();
        if (cursor != null) {
            try {
                String[] columnNames = cursor.getColumnNames();
                // The getCount check ends the loop at once for an empty result, so no column keys
                // are created.
                while (cursor.getCount() > 0 && cursor.moveToNext()) {
                    for (String columnName : columnNames) {
                        if (!cursors.containsKey(columnName)) {
                            cursors.put(columnName, new LinkedList<String>());
                        }
                        List<String> valueList = cursors.get(columnName);
                        valueList.add(cursor.getString(cursor.getColumnIndex(columnName)));
                    }
                }
            } catch (Throwable ignored) {
            }
            // A failure partway through keeps the rows already read in the map; the cursor is
            // still closed here.
            cursor.close();
        }
        return cursors;
    }

    // One lock object per table name.
    private static Object getLock(String tableName) {
        // The first read needs no lock because the map is concurrent. The re-check under the class
        // lock makes two threads that ask for a new table name at once get the same object.
        // Entries are never removed, so the map grows with each distinct table name.
        ConcurrentHashMap<String, Object> ref = sLocks;
        Object old = ref.get(tableName);
        if (old == null) {
            synchronized (MultiProcessDataProxy.class) {
                old = ref.get(tableName);
                if (old == null) {
                    old = new Object();
                    ref.put(tableName, old);
                }
            }
        }
        return old;
    }
}
