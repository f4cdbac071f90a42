/*
 * Keeps JSON cache records in the legacy table named by the runtime settings, on top of
 * AsyncWriteQueue rather than DbCacheStore. It has the same load, delete and limit flow as
 * DbCacheStore, in a simpler form: there are always three columns and no level. Row failures are
 * dropped without logging, and the status code comes from getStatusType. hasReachedLimit checks
 * only the row count against the configured maximum. Subclasses change the table name and the
 * types stamped on loaded items.
 */
package com.bytedance.sdk.component.cache.store;

import static com.bytedance.sdk.component.cache.db.CacheDbUtils.deleteByUri;
import static com.bytedance.sdk.component.cache.db.CacheDbUtils.query;
import static com.bytedance.sdk.component.stats.core.ThreadUtils.optimalThreadCount;
import static com.bytedance.sdk.component.logging.LogHelper.traceInfo;
import static com.bytedance.sdk.component.logging.LogHelper.traceWithTag;
import static com.bytedance.sdk.component.logging.ReportLogger.logRequestResult;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.bytedance.sdk.component.net.RuntimeConfig;
import com.bytedance.sdk.component.message.CacheItem;
import com.bytedance.sdk.component.stats.report.model.config.CacheConfig;
import com.bytedance.sdk.component.message.json.JsonMessage;
import com.bytedance.sdk.component.stats.core.CacheMetricValues;
import com.bytedance.sdk.component.logging.StatsReporter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

public class LegacyDbCacheStore extends AsyncWriteQueue {

    /**
     * Replaced by CacheConfig.getDefault() when null, so after construction the null checks below
     * do not trigger.
     */
    private CacheConfig config;
    /**
     * Holds the keys of rows with empty data during one loadItems call; it is cleared before the
     * query and after the delete.
     */
    public List<String> expiredKeys = new ArrayList<>();

    public LegacyDbCacheStore(Context context, CacheConfig cacheConfig) {
        super(context);
        config = cacheConfig;
        if (config == null) {
            config = CacheConfig.getDefault();
        }
    }

    @Override
    public String tableName() {
        // There is no null check on the settings, so they must be loaded before any query or
        // delete on this store runs.
        return RuntimeConfig.getInstance().getSettings().getLegacyTableName();
    }


    /**
     * Reads the first value from a single-column query. An empty cursor or any Throwable leaves
     * the result at 0.
     */
    public int count() {
        int count = 0;
        Cursor cursor = null;
        try {

            cursor = query(getContext(), tableName(), new String[]{Lookup.StringDecoder.decode("")}, null, null, null,
                    null, null);
            if (cursor != null) {
                cursor.moveToFirst();
                count = cursor.getInt(0);
            }

        } catch (Throwable ignored) {
        } finally {

            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                }
            }

        }
        return count;
    }


    public static String wrapSelection(String table) {

        String head = Lookup.StringDecoder.decode("");
        String part1 = Lookup.StringDecoder.decode("");
        String part2 = Lookup.StringDecoder.decode("");
        String part3 = Lookup.StringDecoder.decode("");
        String part4 = Lookup.StringDecoder.decode("");
        String part5 = Lookup.StringDecoder.decode("");
        String part6 = Lookup.StringDecoder.decode("");
        String part7 = Lookup.StringDecoder.decode("");
        String part8 = Lookup.StringDecoder.decode("");
        String part9 = Lookup.StringDecoder.decode("");
        String part10 = Lookup.StringDecoder.decode("");
        String part11 = Lookup.StringDecoder.decode("");
        String part12 = Lookup.StringDecoder.decode("");

        // Only the table argument varies; it is placed between the decoded head and the twelve
        // decoded parts.
        return head + table + part1 + part2 + part3 + part4 + part5 + part6 + part7 + part8 + part9 + part10 + part11 + part12;
    }


    public List<CacheItem> loadItemsByLimit(String clause) {

        if (config == null) {
            return new ArrayList<>();
        }

        // The configured limit is only a request; loadItems clamps it to between 1 and 100.
        return loadItems(config.getLimit(), clause);
    }


    public List<CacheItem> loadItems(int limit, String clause) {

        // Same clamp as DbCacheStore: an optimal count of 250 becomes 100, and 0 or less becomes
        // 1.
        long optimalCount = optimalThreadCount(limit, getContext());
        long actualLimit = optimalCount > 0 ? (optimalCount > 100L ? 100L : optimalCount) : 1L;
        String queryLimit = clause + Lookup.StringDecoder.decode("") + actualLimit;
        List<CacheItem> items = new ArrayList<>();
        expiredKeys.clear();
        // Always requests three columns, whatever the verbose mode.
        Cursor cursor = query(getContext(), tableName(), new String[]{
                Lookup.StringDecoder.decode(""),
                Lookup.StringDecoder.decode(""),
                Lookup.StringDecoder.decode("")}, null, null, null, null, queryLimit);

        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    try {
                        String key = cursor.getString(cursor.getColumnIndex(Lookup.StringDecoder.decode("")));
                        String data = cursor.getString(cursor.getColumnIndex(Lookup.StringDecoder.decode("")));
                        int encrypted = cursor.getInt(cursor.getColumnIndex(Lookup.StringDecoder.decode("")));

                        if (encrypted == 1) {
                            // The decryptor is looked up again for each encrypted row. A failure
                            // only skips that row through the catch below.
                            data = RuntimeConfig.getInstance().getCurrentTask().decrypt(data);
                        }

                        if (!TextUtils.isEmpty(data)) {
                            // The size check runs before the add, so as many as 101 items can come
                            // back. Unread rows are not cleaned up in this call.
                            if (items.size() > 100) {
                                break;
                            }

                            JSONObject json = new JSONObject(data);
                            JsonMessage cacheItem = new JsonMessage(key, json);
                            cacheItem.setPriority(getFormatType());
                            // Unlike DbCacheStore, the status code comes from getStatusType and
                            // not from a schema type.
                            cacheItem.setStatusCode(getStatusType());
                            items.add(cacheItem);
                        } else {
                            // Empty or null data after decryption marks the key for deletion once
                            // the cursor is closed.
                            expiredKeys.add(key);
                        }
                    } catch (Throwable ignored) {
                    }
                }

            } finally {
                try {
                    // The delete runs after the cursor closes. Errors from either step are
                    // swallowed, and the loaded items are still returned.
                    cursor.close();
                    if (!expiredKeys.isEmpty()) {
                        deleteKeys(expiredKeys);
                        expiredKeys.clear();
                    }
                } catch (Exception ignored) {
                }
            }
        }

        return items;
    }


    /**
     * Deletes every row whose key matches a given item, after logging each item's result, and then
     * drops those keys from the pending buffer. A null or empty list does nothing.
     */
    public void saveAll(List<CacheItem> items) {
        if ((items != null) && !items.isEmpty()) {
            List<String> keys = new LinkedList<>();
            for (CacheItem item : items) {
                keys.add(item.getKey());
                logRequestResult(item);
            }

            traceWithTag(Lookup.StringDecoder.decode(""), this.tableName() + Lookup.StringDecoder.decode("") + keys.size());
            String where = Lookup.StringDecoder.decode("") + tableName() + Lookup.StringDecoder.decode("") + joinChunked(Lookup.StringDecoder.decode(""), keys, 1000, true);
            deleteByUri(getContext(), where);

            removeItems(keys);
        }
    }

    /**
     * keys must not be null. After deleting, it reports how many keys were dropped and strips them
     * from the buffer so the next flush does not write them back.
     */
    public void deleteKeys(List<String> keys) {
        traceWithTag(Lookup.StringDecoder.decode(""), tableName() + Lookup.StringDecoder.decode("") + keys.size());
        String where = Lookup.StringDecoder.decode("") + tableName() + Lookup.StringDecoder.decode("") + joinChunked(Lookup.StringDecoder.decode(""), keys, 1000, true);
        deleteByUri(getContext(), where);
        StatsReporter.report(CacheMetricValues.droppedRecords(), keys.size());
        removeItems(keys);
    }

    public byte getStatusType() {
        return 1;
    }

    public byte getFormatType() {
        return 2;
    }

    public boolean hasReachedLimit(int type) {

        if (config == null) {
            return false;
        }
        int rowCount = count();
        int maxCount = this.config.getMaxCount();
        // The result depends only on the row count and the configured maximum: with maxCount 200,
        // 200 rows gives true and 199 gives false, whatever type is passed.
        return rowCount >= maxCount;
    }

    /**
     * This is the same chunked clause builder as DbCacheStore's: the chunk size is the smaller of
     * maxSize and 1000, which must be positive, and the chunk count is rounded up. An empty list
     * falls back to column, operator and a decoded suffix.
     */
    private static String joinChunked(String column, List<?> ids, int maxSize, boolean pref) {

        int appended = 0;
        String operator = Lookup.StringDecoder.decode(pref ? "" : "");
        String separator = Lookup.StringDecoder.decode(pref ? "" : "");
        int maxChunk = 1000;
        int chunkSize = maxSize < maxChunk ? maxSize : maxChunk;
        int chunkCount;
        int size = ids.size();
        if (size % chunkSize == 0) {
            chunkCount = size / chunkSize;
        } else {
            chunkCount = size / chunkSize;
            chunkCount = chunkCount + 1;
        }

        StringBuilder builder = new StringBuilder();
        int chunk;
        for (chunk = 0; chunk < chunkCount; ++chunk) {
            int from = chunk * chunkSize;
            int to = from + chunkSize;
            // Clamps the last chunk, so 1500 ids in chunks of 1000 give ranges 0 to 999 and 1000
            // to 1499.
            to = (to > size ? size : to);
            String joined = defaultIfEmpty(TextUtils.join(Lookup.StringDecoder.decode(""), ids.subList(from, to)), "");
            if (appended != 0) {
                builder.append(separator);
            }

            builder.append(column);
            builder.append(operator);
            builder.append(Lookup.StringDecoder.decode(""));
            builder.append(joined);
            builder.append(Lookup.StringDecoder.decode(""));
            ++appended;
        }

        column = defaultIfEmpty(builder.toString(), column + operator + Lookup.StringDecoder.decode(""));
        return column;
    }

    private static String defaultIfEmpty(String input, String defValue) {
        return TextUtils.isEmpty(input) ? defValue : input;
    }
}
