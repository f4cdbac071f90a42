/*
 * Wraps the cache database in a SafeDatabase whose operations reopen the connection on demand and
 * absorb errors unless a transaction is active. Each operation first calls openDatabase, which
 * takes the database and context from the runtime settings rather than the context stored here. On
 * failure an operation returns a neutral value (an EmptyCursor, 0 or -1), but it rethrows while
 * the database is inside a transaction, so transactional callers still see the error. insertBatch
 * writes many cache items in one transaction.
 */
package com.bytedance.sdk.component.cache.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.AbstractCursor;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.bytedance.sdk.component.message.CacheItem;
import com.bytedance.sdk.component.logging.LogHelper;
import com.bytedance.sdk.component.logging.ReportLogger;
import com.bytedance.sdk.component.net.RuntimeConfig;
import overlay.Lookup;

import java.util.List;

import org.json.JSONObject;

public class DbStore {
    private SafeDatabase store;
    private Context context;

    public DbStore(Context context) {
        // Any throwable here, such as one from a null context, leaves both fields unset, and
        // getStore then returns null.
        try {
            this.context = context.getApplicationContext();
            if (this.store == null) {
                this.store = new SafeDatabase();
            }
        } catch (Throwable e) {
        }

    }

    public SafeDatabase getStore() {
        return this.store;
    }

    /**
     * Returned in place of a failed query result: it has no rows and no columns, every getter
     * yields zero or null, and every column reports as null.
     */
    public class EmptyCursor extends AbstractCursor {

        private EmptyCursor() {
        }

        @Override
        public String[] getColumnNames() {
            return new String[]{};
        }

        @Override
        public int getCount() {
            return 0;
        }

        @Override
        public double getDouble(int column) {
            return 0.0D;
        }

        @Override
        public float getFloat(int column) {
            return 0.0F;
        }

        @Override
        public int getInt(int column) {
            return 0;
        }

        @Override
        public long getLong(int column) {
            return 0L;
        }

        @Override
        public short getShort(int column) {
            return 0;
        }

        @Override
        public String getString(int column) {
            return null;
        }

        @Override
        public boolean isNull(int column) {
            return true;
        }
    }

    public class SafeDatabase {
        /**
         * volatile so the unlocked null and isOpen check in openDatabase sees a handle assigned by
         * another thread.
         */
        private volatile SQLiteDatabase database = null;

        /**
         * Replaces a closed handle as well as a null one, using a second check under the lock so
         * only one thread reopens it. Locking is disabled on each new handle. Errors are printed
         * and then dropped outside a transaction.
         */
        private void openDatabase() {
            try {
                if (this.database == null || !this.database.isOpen()) {
                    synchronized(this) {
                        if (this.database == null || !this.database.isOpen()) {
                            this.database = RuntimeConfig.getInstance().getSettings().getDatabase(RuntimeConfig.getInstance().getContext());
                            this.database.setLockingEnabled(false);
                            LogHelper.traceInfo(Lookup.get(""));
                        }
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
                // 仅在事务进行中时向上抛出
                if (this.isInTransaction()) {
                    throw e;
                }
            }

        }

        private boolean isInTransaction() {
            return this.database != null && this.database.inTransaction();
        }

        /**
         * Outside a transaction a failure is silently dropped, so callers get no sign that the
         * statement did not run.
         */
        public void execute(String sql) throws SQLException {
            try {
                this.openDatabase();
                this.database.execSQL(sql);
            } catch (Throwable e) {
                if (this.isInTransaction()) {
                    throw e;
                }
            }

        }

        public Cursor queryRows(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {
            Cursor cursor;
            try {
                this.openDatabase();
                cursor = this.database.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
            } catch (Throwable e) {
                e.printStackTrace();
                // The inner cursor is bound to this DbStore. It is returned only when no
                // transaction is active, because otherwise the error is rethrown.
                cursor = DbStore.this.new EmptyCursor();
                if (this.isInTransaction()) {
                    throw e;
                }
            }

            return cursor;
        }

        public int updateRows(String table, ContentValues values, String whereClause, String[] whereArgs) {
            int updated;
            try {
                this.openDatabase();
                updated = this.database.update(table, values, whereClause, whereArgs);
            } catch (Exception e) {
                e.printStackTrace();
                updated = 0;
                if (this.isInTransaction()) {
                    throw e;
                }
            }

            return updated;
        }

        /**
         * Returns the new row id, or -1 when insert throws. SQLiteDatabase.insert also returns -1
         * on its own failure.
         */
        public long insertRow(String table, String nullColumnHack, ContentValues values) {
            long rowId;
            try {
                this.openDatabase();
                rowId = this.database.insert(table, nullColumnHack, values);
            } catch (Exception e) {
                e.printStackTrace();
                rowId = -1L;
                if (this.isInTransaction()) {
                    throw e;
                }
            }

            return rowId;
        }

        /**
         * Synchronized on this SafeDatabase, so two batches never interleave their transactions.
         * One ContentValues is reused and cleared after each item that has a payload.
         */
        public synchronized void insertBatch(String table, String nullColumnHack, List<CacheItem> items) {
            try {
                try {
                    this.openDatabase();
                    this.database.beginTransaction();
                    ContentValues values = new ContentValues();

                    for(int i = 0; i < items.size(); ++i) {
                        CacheItem item = items.get(i);
                        // An item is skipped when it is null, has no payload, or its encoded
                        // payload is empty. For example, with two items where one encodes to an
                        // empty string, one row is inserted.
                        if (item != null) {
                            JSONObject payload = item.getPayload();
                            if (payload != null) {
                                values.put(Lookup.get(""), item.getKey());
                                String encData = RuntimeConfig.getInstance().getCurrentTask().encode(payload.toString());

                                if (!TextUtils.isEmpty(encData)) {
                                    values.put(Lookup.get(""), encData);
                                    values.put(Lookup.get(""), System.currentTimeMillis());
                                    values.put(Lookup.get(""), 0);
                                    values.put(Lookup.get(""), 1);
                                    // The priority column is added only in verbose mode, for items
                                    // of type 0 or 3 with a positive priority. Otherwise the
                                    // column is left out of the row.
                                    if (ReportLogger.isVerboseMode() && item.getPriority() > 0 && (item.getType() == 0 || item.getType() == 3)) {
                                        values.put(Lookup.get(""), item.getPriority());
                                    }

                                    this.database.insert(table, nullColumnHack, values);
                                }

                                values.clear();
                            }
                        }
                    }

                    // Success is marked only after the loop. An exception mid-batch therefore ends
                    // the transaction without it, and every row inserted so far is rolled back.
                    this.database.setTransactionSuccessful();
                    LogHelper.traceTagged(Lookup.get(""), table + Lookup.get("") + items.size());
                } catch (Exception e) {
                    LogHelper.traceTagged(Lookup.get(""), table + Lookup.get("") + items.size());
                    e.printStackTrace();
                    // An error raised after beginTransaction finds the transaction still open and
                    // is rethrown, and the finally block ends the transaction before it
                    // propagates.
                    if (this.isInTransaction()) {
                        throw e;
                    }
                }
            } finally {
                // Ends the transaction whenever a handle exists. The rows are committed only if
                // setTransactionSuccessful ran.
                if (this.database != null) {
                    this.database.endTransaction();
                }

            }

        }

        /**
         * Returns the number of rows deleted, or 0 when a failure is swallowed outside a
         * transaction.
         */
        public int deleteRows(String table, String whereClause, String[] whereArgs) {
            int deleted;
            try {
                this.openDatabase();
                deleted = this.database.delete(table, whereClause, whereArgs);
            } catch (Exception e) {
                e.printStackTrace();
                deleted = 0;
                if (this.isInTransaction()) {
                    throw e;
                }
            }

            return deleted;
        }
    }
}
