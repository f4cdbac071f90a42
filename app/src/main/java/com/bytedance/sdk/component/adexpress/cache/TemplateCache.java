/*
 * Stores ad template records in a database table reached through AdDataManager and fronts them
 * with a process-wide singleton LruCache, guarded by one lock object. Lookups try memory first and
 * fall back to a database query. Every row that getTemplate or getAllTemplates reads is put into
 * memory and into a set of seen ids. A save updates the row if the id already exists and inserts
 * it otherwise, then replaces the memory entry. A delete evicts the memory entry before removing
 * the row. Each database method returns null or does nothing while AdDataManager has no database.
 */
package com.bytedance.sdk.component.adexpress.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;
import android.util.LruCache;

import com.bytedance.sdk.component.adexpress.template.data.AdDataManager;
import com.bytedance.sdk.component.adexpress.model.info.AdTemplateInfo;
import com.bytedance.sdk.component.utils.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import overlay.Lookup;

public class TemplateCache {
    /**
     * Volatile so that double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile TemplateCache instance;

    /**
     * Holds at most cacheSize templates, because sizeOf counts each entry as 1, and drops the
     * least recently used entry when full.
     */
    private LruCache<String, AdTemplateInfo> memoryCache;

    /**
     * Read once, when the singleton's constructor builds memoryCache; later calls to setCacheSize
     * do not resize that existing cache.
     */
    public static int cacheSize = 20;

    /**
     * Wrapped in a synchronized set because ids are added from whichever thread performs a load or
     * save, outside the lock.
     */
    private Set<String> cachedKeys;
    /**
     * Held around every get, put and remove on memoryCache.
     */
    private final Object lock = new Object();

    private TemplateCache() {
        memoryCache = new LruCache<String, AdTemplateInfo>(cacheSize) {
            @Override
            public int sizeOf(String key, AdTemplateInfo value) {
                // A value of 1 turns LruCache's maxSize into an entry count, e.g. 20 templates
                // whatever their contents.
                return 1;
            }
        };
        cachedKeys = Collections.synchronizedSet(new HashSet<String>());
    }

    public static TemplateCache getInstance() {
        if (instance == null) {
            synchronized (TemplateCache.class) {
                if (instance == null) {
                    instance = new TemplateCache();
                }
            }
        }
        return instance;
    }

    /**
     * Only caches constructed after this call see the new size.
     */
    public static void setCacheSize(int cacheSize) {
        TemplateCache.cacheSize = cacheSize;
    }

    /**
     * The name is rebuilt from Lookup.decode pieces on every call; nothing is cached.
     */
    public static String getTableName() {
        return Lookup.decode("") + Lookup.decode("")
                + Lookup.decode("") + Lookup.decode("")
                + Lookup.decode("") + Lookup.decode("") + Lookup.decode("") + Lookup.decode("")
                + Lookup.decode("") + Lookup.decode("") + Lookup.decode("") + Lookup.decode("")
                + Lookup.decode("") + Lookup.decode("") + Lookup.decode("")
                + Lookup.decode("") + Lookup.decode("") + Lookup.decode("");
    }

    /**
     * Returns the memory entry when present. Otherwise it builds one AdTemplateInfo per matching
     * row and caches each under the id read from the row. With several matching rows, the last row
     * read is returned. Returns null for an empty id, a missing database, a null cursor, no rows
     * or any Throwable while reading.
     */
    public AdTemplateInfo getTemplate(String id) {
        if (TextUtils.isEmpty(id)) {
            return null;
        }

        // Checked before the memory lookup, so even a cached template is not returned while there
        // is no database.
        if (AdDataManager.getInstance().getDatabase() == null) {
            return null;
        }


        // The lock covers only the lookup, so the query below runs unlocked. Two threads that both
        // miss may each query and put the same id.
        synchronized (lock) {
            AdTemplateInfo cache = memoryCache.get(String.valueOf(id));
            if (cache != null) {
                return cache;
            }
        }

        //从数据库中获取
        Cursor cursor = AdDataManager.getInstance().getDatabase().query(Lookup.decode(""), null, Lookup.decode(""), new String[]{id}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            AdTemplateInfo info = null;

            // If there is no first row, info stays null and null is returned.
            if (cursor.moveToFirst()) {
                do {
                    String category = cursor.getString(cursor.getColumnIndex(Lookup.decode("")));
                    String templateId = cursor.getString(cursor.getColumnIndex(Lookup.decode("")));
                    String hash = cursor.getString(cursor.getColumnIndex(Lookup.decode("")));
                    String path = cursor.getString(cursor.getColumnIndex(Lookup.decode("")));
                    String version = cursor.getString(cursor.getColumnIndex(Lookup.decode("")));
                    String extra = cursor.getString(cursor.getColumnIndex(Lookup.decode("")));
                    Long timestamp = cursor.getLong(cursor.getColumnIndex(Lookup.decode("")));
                    info = new AdTemplateInfo().setCategory(category).setId(templateId)
                            .setHash(hash).setPath(path).setVersion(version).setExtra(extra).setTimestamp(timestamp);
                    synchronized (lock) {
                        // Keyed by the id stored in the row rather than the id argument.
                        memoryCache.put(templateId, info);
                    }
                    cachedKeys.add(templateId);
                } while (cursor.moveToNext());
            }

            return info;
        } catch (Throwable ex) {
            Logger.e(Lookup.decode(""), Lookup.decode(""), ex);
            return null;
        } finally {
            // Runs on every exit from the try, including both returns.
            cursor.close();
        }
    }

    /**
     * Rebuilds every row as an AdTemplateInfo and caches each one. Returns null without a database
     * and an empty list for a null cursor. If reading fails, it returns the rows collected before
     * the failure.
     */
    public List<AdTemplateInfo> getAllTemplates() {
        if (AdDataManager.getInstance().getDatabase() == null) {
            return null;
        }
        List<AdTemplateInfo> result = new ArrayList<>();
        Cursor cursor = AdDataManager.getInstance().getDatabase().query(Lookup.decode(""), null, null, null, null, null, null);
        if (cursor == null) {
            return result;
        }
        try {
            // A fresh cursor sits before the first row, so moveToNext alone visits every row, and
            // an empty result adds nothing.
            while (cursor.moveToNext()) {
                String category = cursor.getString(cursor.getColumnIndex(Lookup.decode("")));
                String templateId = cursor.getString(cursor.getColumnIndex(Lookup.decode("")));
                String hash = cursor.getString(cursor.getColumnIndex(Lookup.decode("")));
                String path = cursor.getString(cursor.getColumnIndex(Lookup.decode("")));
                String version = cursor.getString(cursor.getColumnIndex(Lookup.decode("")));
                String extra = cursor.getString(cursor.getColumnIndex(Lookup.decode("")));
                Long timestamp = cursor.getLong(cursor.getColumnIndex(Lookup.decode("")));
                result.add(new AdTemplateInfo().setCategory(category).setId(templateId)
                        .setHash(hash).setPath(path).setVersion(version).setExtra(extra).setTimestamp(timestamp));
                synchronized (lock) {
                    // Caches the same object that was just appended, so the list and memoryCache
                    // share one instance per id.
                    memoryCache.put(templateId, result.get(result.size() - 1));
                }
                cachedKeys.add(templateId);
            }
        } catch (Throwable ex) {
            Logger.e(Lookup.decode(""), Lookup.decode(""), ex);
        } finally {
            cursor.close();
        }
        return result;
    }

    /**
     * Silently returns when info is null, when there is no database or when the id is empty. The
     * database write happens before the memory update.
     */
    public void saveTemplate(AdTemplateInfo info) {
        if (info == null) {
            return;
        }
        if (AdDataManager.getInstance().getDatabase() == null) {
            return;
        }
        if (TextUtils.isEmpty(info.getId())) {
            return;
        }
        boolean isExist = false;
        // This query is used only for its row count; the cursor is closed straight after, and
        // close failures are ignored.
        Cursor cursor = AdDataManager.getInstance().getDatabase().query(Lookup.decode(""), null, Lookup.decode(""), new String[]{info.getId()}, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            isExist = true;
        }
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Throwable ex) {
                //empty
            }
        }
        ContentValues values = new ContentValues();
        values.put(Lookup.decode(""), info.getCategory());
        values.put(Lookup.decode(""), info.getId());
        values.put(Lookup.decode(""), info.getHash());
        values.put(Lookup.decode(""), info.getPath());
        values.put(Lookup.decode(""), info.getVersion());
        values.put(Lookup.decode(""), info.getExtra());
        values.put(Lookup.decode(""), info.getTimestamp());
        // Chooses update when a row with this id already exists and insert otherwise. The results
        // of both calls are ignored.
        if (isExist) {
            AdDataManager.getInstance().getDatabase().update(Lookup.decode(""), values, Lookup.decode(""), new String[]{info.getId()});
        } else {
            AdDataManager.getInstance().getDatabase().insert(Lookup.decode(""), values);
        }

        // Replaces any memory entry for the id whatever the database call returned, so later reads
        // see this object.
        synchronized (lock) {
            memoryCache.put(info.getId(), info);
        }
        cachedKeys.add(info.getId());
    }

    /**
     * Does nothing for a null or empty set or when there is no database. Each id is handled in
     * turn: evict from memory, then delete its row.
     */
    public void deleteTemplates(Set<String> ids) {
        if (ids == null) {
            return;
        }
        if (ids.isEmpty()) {
            return;
        }
        if (AdDataManager.getInstance().getDatabase() == null) {
            return;
        }
        String[] idarray = ids.toArray(new String[ids.size()]);
        if (idarray.length > 0) {
            for (int i = 0; i < idarray.length; i++) {
                evict(idarray[i]);
                AdDataManager.getInstance().getDatabase().delete(Lookup.decode(""), Lookup.decode(""), new String[]{idarray[i]});
            }
        }
    }

    /**
     * Removes the key from memory only and ignores empty keys. The size check runs outside the
     * lock, so an empty cache skips locking.
     */
    private void evict(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (memoryCache != null && memoryCache.size() > 0) {
            synchronized (lock) {
                memoryCache.remove(key);
            }
        }
    }

    /**
     * Collects one column from every row matching the argument into a HashSet, so duplicate values
     * collapse. Returns null rather than an empty set when there are no rows, and also for an
     * empty argument, a missing database, a null cursor or an Exception.
     */
    public Set<String> findKeys(String template) {
        if (TextUtils.isEmpty(template)) {
            return null;
        }

        if (AdDataManager.getInstance().getDatabase() == null) {
            return null;
        }
        Set<String> list = new HashSet<>();
        Cursor cursor = AdDataManager.getInstance().getDatabase().query(Lookup.decode(""), null, Lookup.decode(""), new String[]{template}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            do {
                list.add(cursor.getString(cursor.getColumnIndex(Lookup.decode(""))));
            } while (cursor.moveToNext());
            return list;
        } catch (Exception ex) {
            Log.e(Lookup.decode(""), "", ex);
            return null;
        } finally {
            cursor.close();
        }
    }

}
