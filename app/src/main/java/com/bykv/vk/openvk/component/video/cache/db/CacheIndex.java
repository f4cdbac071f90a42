/*
 * Keeps an index of cache entries keyed by a string and an int type: a per-type in-memory map in
 * front of a SQLite database opened through CacheDbHelper. Lookups check the map first and fall
 * back to a query, storing any row found in the map. put and clearType update the map at once and
 * leave the database work to a single background thread, while remove deletes from the database on
 * the calling thread. One instance exists per process through getInstance, built on the
 * application context.
 */
package com.bykv.vk.openvk.component.video.cache.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;
import android.util.SparseArray;

import com.bytedance.sdk.component.threadpool.NamedThreadFactory;
import overlay.StringDecoder;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 所有关于访问cache表的操作全部放在这里，包括异步更新操作
 */
public class CacheIndex {
    /**
     * 存储了一份数据的内存缓存
     * not thread-safe
     */
    private final SparseArray<Map<String, CacheEntry>> cacheByType;
    private final CacheDbHelper helper;
    /**
     * 线程池线程数量是1，但是并不会一直占用，存活时间1分钟，操作是安全同步的
     */
    private final Executor executor;
    /**
     * Compiled on first use on the executor thread and reused for every later insert; only that
     * thread touches it, so bindings are cleared rather than the statement recompiled.
     */
    private volatile SQLiteStatement insertStatement;
    private static volatile CacheIndex instance;

    private CacheIndex(Context context) {
        this.cacheByType = new SparseArray<>(2);
        // With zero core threads and an unbounded queue, at most one worker runs. Queued writes
        // therefore execute one at a time in submission order, and the worker exits after 60 idle
        // seconds.
        this.executor = new ThreadPoolExecutor(0, 1, 60, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>()
                , new NamedThreadFactory(5, StringDecoder.decode(""))
        );
        this.helper = new CacheDbHelper(context.getApplicationContext());

        // Only types 0 and 1 get a memory map; any other type skips the memory layer in get, put
        // and remove and goes straight to the database.
        cacheByType.put(0, new ConcurrentHashMap<String, CacheEntry>());
        cacheByType.put(1, new ConcurrentHashMap<String, CacheEntry>());
    }

    /**
     * Appends one leading piece and then size - 1 repeated pieces, so size 3 gives the first piece
     * once and the repeat twice; size 0 or less gives an empty string.
     */
    private String placeholders(int size) {
        if (size <= 0) return "";
        StringBuilder sb = new StringBuilder(size << 1);
        sb.append(StringDecoder.decode(""));
        for (int i = 1; i < size; i++) {
            sb.append(StringDecoder.decode(""));
        }

        return sb.toString();
    }

    /**
     * Double-checked locking on the volatile field lets only the first caller's context build the
     * instance; context arguments from later calls are ignored.
     */
    public static CacheIndex getInstance(Context context) {
        if (instance == null) {
            synchronized (CacheIndex.class) {
                if (instance == null) {
                    instance = new CacheIndex(context);
                }
            }
        }

        return instance;
    }

    /**
     * Returns null for an empty key. A memory hit returns directly; otherwise the key and type are
     * passed as selection arguments and any exception, including a database that cannot be opened,
     * yields null instead of propagating.
     */
    public CacheEntry get(String key, int type) {
        if (TextUtils.isEmpty(key)) return null;

        CacheEntry result;
        // 准备两层缓存，第一层是内存中的Map，另一层是SQLiteDatabase
        Map<String, CacheEntry> typeData = cacheByType.get(type);
        result = typeData == null ? null : typeData.get(key);
        if (result != null) return result;

        try {
            SQLiteDatabase database = helper.getReadableDatabase();
            Cursor cursor = database.query(StringDecoder.decode("")
                    , null
                    , StringDecoder.decode("")
                    , new String[]{key, String.valueOf(type)}
                    , null, null, null, StringDecoder.decode(""));

            if (cursor != null) {
                // Only the first row is read, even if the query matched more.
                if (cursor.getCount() > 0 && cursor.moveToNext()) {
                    String k = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
                    String e = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
                    int si = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode("")));
                    String extra = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
                    result = new CacheEntry(k, e, si, type, extra);
                }
                cursor.close();
            }
            // A miss is not remembered, so repeated lookups of an absent key keep querying the
            // database.
            if (result != null && typeData != null) {
                typeData.put(key, result);
            }

            return result;
        } catch (Throwable t) {
            return null;
        }
    }

    /**
     * The map is updated synchronously, so a get right after put sees the entry before the insert
     * has run; failures in the queued insert are silently dropped.
     */
    public void put(final CacheEntry entry) {
        if (entry != null) {
            Map<String, CacheEntry> typeData = cacheByType.get(entry.type);
            if (typeData != null) {
                typeData.put(entry.key, entry);
            }

            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (insertStatement == null) {
                            insertStatement = helper.getWritableDatabase().compileStatement(StringDecoder
                                    .decode(""));
                        } else {
                            insertStatement.clearBindings();
                        }

                        insertStatement.bindString(1, entry.key);
                        insertStatement.bindString(2, entry.value);
                        insertStatement.bindLong(3, entry.size);
                        insertStatement.bindLong(4, entry.type);
                        // bindString throws on a null argument; the catch then drops the insert
                        // while the memory map still holds the entry.
                        insertStatement.bindString(5, entry.extra);
                        insertStatement.executeInsert();
                    } catch (Throwable t) {
                    }
                }
            });
        }
    }

    /**
     * Unlike put and clearType, the delete runs on the caller's thread. values holds the keys
     * first and the type last, so keys {a, b} with type 0 give [a, b, "0"].
     */
    public void remove(Collection<String> c, int type) {
        if (c == null || c.isEmpty()) {
            return;
        }
        int sz = c.size();
        String[] values = new String[sz + 1];
        int i = -1;
        Map<String, CacheEntry> typeData = cacheByType.get(type);
        for (String k : c) {
            if (typeData != null) {
                typeData.remove(k);
            }
            values[++i] = k;
        }
        values[++i] = String.valueOf(type);

        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            // placeholders gets sz + 1, the full length of values including the appended type.
            db.delete(StringDecoder.decode("")
                    , StringDecoder.decode("") + placeholders(sz + 1) + StringDecoder.decode("") + StringDecoder.decode("")
                            + StringDecoder.decode("")
                    , values);
        } catch (Throwable t) {
        }
    }

    /**
     * The memory map is emptied at once, while the database delete for this type is queued on the
     * executor behind any pending inserts.
     */
    public void clearType(final int type) {
        Map<String, CacheEntry> typeData = cacheByType.get(type);
        if (typeData != null) {
            typeData.clear();
        }

        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    SQLiteDatabase db = helper.getWritableDatabase();
                    db.delete(StringDecoder.decode("")
                            , StringDecoder.decode(""), new String[]{String.valueOf(type)});
                } catch (Throwable t) {
                }
            }
        });
    }
}
