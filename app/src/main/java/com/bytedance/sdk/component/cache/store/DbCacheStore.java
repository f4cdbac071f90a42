/*
 * Stores JSON cache records in a database table named by the runtime settings, reading and
 * deleting through CacheDbUtils. loadItems reads a capped batch of rows and decrypts the ones
 * flagged as encrypted. It turns non-empty data into JsonMessage items stamped with this store's
 * schema and format types, and deletes empty rows after the cursor closes. saveAll and deleteKeys
 * delete rows by key using chunked where clauses, then strip the same keys from the inherited
 * write buffer. hasReachedLimit compares the row count with the configured maximum. Subclasses
 * change the table, the schema type and the format type.
 */
package com.bytedance.sdk.component.cache.store;

import static com.bytedance.sdk.component.cache.db.CacheDbUtils.deleteByUri;
import static com.bytedance.sdk.component.cache.db.CacheDbUtils.query;
import static com.bytedance.sdk.component.stats.core.ThreadUtils.optimalThreadCount;
import static com.bytedance.sdk.component.logging.LogHelper.traceDebug;
import static com.bytedance.sdk.component.logging.LogHelper.logError;
import static com.bytedance.sdk.component.logging.LogHelper.traceInfo;
import static com.bytedance.sdk.component.logging.LogHelper.traceWithTag;
import static com.bytedance.sdk.component.logging.ReportLogger.isDisabledMode;
import static com.bytedance.sdk.component.logging.ReportLogger.isVerboseMode;
import static com.bytedance.sdk.component.logging.ReportLogger.logEventError;
import static com.bytedance.sdk.component.logging.ReportLogger.logRequestResult;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.bytedance.sdk.component.net.Decryptor;
import com.bytedance.sdk.component.net.RuntimeConfig;
import com.bytedance.sdk.component.cache.AppConfig;
import com.bytedance.sdk.component.message.CacheItem;
import com.bytedance.sdk.component.stats.report.model.config.CacheConfig;
import com.bytedance.sdk.component.message.json.JsonMessage;
import com.bytedance.sdk.component.stats.core.CacheMetricValues;
import com.bytedance.sdk.component.logging.StatsReporter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

public class DbCacheStore extends AsyncWriteQueue {

    /**
     * The constructor swaps a null config for CacheConfig.getDefault(), so after construction this
     * field is not null.
     */
    private CacheConfig config;
    /**
     * Collects the keys of rows whose data is empty during one loadItems call. It is cleared
     * before the query and again after those rows are deleted.
     */
    public List<String> expiredKeys = new ArrayList<>();
    private final Context appContext;

    public DbCacheStore(Context context, CacheConfig cacheConfig) {
        super(context);
        appContext = context;

        config = cacheConfig;
        if (config == null) {
            config = CacheConfig.getDefault();
        }
    }
    @Override
    public String tableName() {
        AppConfig settings = RuntimeConfig.getInstance().getSettings();
        return settings != null ? settings.getTableName() : null;
    }

    /**
     * Despite its name, this deletes from the table every row whose key matches an item, after
     * logging each item's result. A null or empty list does nothing.
     */
    public void saveAll(List<CacheItem> items) {
        if ((items != null) && !items.isEmpty()) {
            List<String> keys = new LinkedList<>();
            for (CacheItem requestLog : items) {
                keys.add(requestLog.getKey());
                logRequestResult(requestLog);
            }

            traceWithTag(Lookup.StringDecoder.decode(""), tableName() + Lookup.StringDecoder.decode("") + keys.size());
            // joinChunked splits the keys into groups of at most 1000, so 2300 keys give three
            // groups of 1000, 1000 and 300.
            String where = Lookup.StringDecoder.decode("") + tableName() + Lookup.StringDecoder.decode("") + joinChunked(Lookup.StringDecoder.decode(""), keys, 1000, true);
            deleteByUri(getContext(), where);
            // Removes buffered copies of the same keys so that the pending flush does not insert
            // them again.
            removeItems(keys);
        }
    }

    public List<CacheItem> loadItems(int limit, String clause) {

        // The requested limit is first adjusted by optimalThreadCount and then clamped to between
        // 1 and 100. For example, 250 becomes 100, 40 stays 40, and 0 or a negative value becomes
        // 1.
        long optimalCount = optimalThreadCount(limit, getContext());
        traceDebug(tableName() + Lookup.StringDecoder.decode("") + optimalCount + Lookup.StringDecoder.decode("") + limit);
        long actualLimit = optimalCount > 0 ? (optimalCount > 100L ? 100L : optimalCount) : 1L;
        // The caller's clause and the clamped count are joined into the single limit argument of
        // the query.
        String queryLimit = clause + Lookup.StringDecoder.decode("") + actualLimit;
        List<CacheItem> items = new ArrayList<>();
        expiredKeys.clear();
        // The fourth column is requested only in verbose mode with schema type 3; the level read
        // further down uses the same condition, so it never reads a column that was not queried.
        Cursor cursor = isVerboseMode() && getSchemaType() == 3 ? query(getContext(), tableName(), new String[]{
                Lookup.StringDecoder.decode(""),
                Lookup.StringDecoder.decode(""),
                Lookup.StringDecoder.decode(""),
                Lookup.StringDecoder.decode("")}, null, null,
                null, null, queryLimit) : query(getContext(), tableName(), new String[]{
                Lookup.StringDecoder.decode(""),
                Lookup.StringDecoder.decode(""),
                Lookup.StringDecoder.decode("")}, null, null, null, null, queryLimit);
        if (cursor != null) {
            try {
                // The decryptor is looked up once per load. If it is null, an encrypted row fails,
                // and the per-row handler catches and logs the failure.
                Decryptor requestTask = RuntimeConfig.getInstance().getCurrentTask();
                while (cursor.moveToNext()) {
                    String key = "";
                    try {
                        key = cursor.getString(cursor.getColumnIndex(Lookup.StringDecoder.decode("")));
                        String data = cursor.getString(cursor.getColumnIndex(Lookup.StringDecoder.decode("")));
                        int encrypted = cursor.getInt(cursor.getColumnIndex(Lookup.StringDecoder.decode("")));
                        int level;
                        if (!isVerboseMode() || getSchemaType() != 3) {
                            level = 0;
                        } else {
                            level = cursor.getInt(cursor.getColumnIndex(Lookup.StringDecoder.decode("")));
                        }

                        // Only rows flagged 1 are decrypted; any other flag value is used as
                        // stored.
                        if (encrypted == 1) {
                            data = requestTask.decrypt(data);
                        }

                        if (!TextUtils.isEmpty(data)) {
                            // The check runs before the add, so up to 101 items are returned:
                            // sizes 0 through 100 pass, and the next non-empty row after the 101st
                            // breaks. Rows left unread, including empty ones, are neither returned
                            // nor deleted in this call.
                            if (items.size() > 100) {
                                break;
                            }

                            // Invalid JSON throws here. The row is logged and skipped, but it is
                            // not queued for deletion.
                            JSONObject json = new JSONObject(data);
                            JsonMessage cacheItem = new JsonMessage(key, json);
                            // The schema type goes into the status code and the format type into
                            // the priority; ExtraDbCacheStore adds the level only in verbose mode.
                            cacheItem.setStatusCode(getSchemaType());
                            cacheItem.setPriority(getFormatType());
                            if (isVerboseMode() && getSchemaType() == 3) {
                                cacheItem.setLevel(level);
                            }
                            logEventError(json, cacheItem);
                            items.add(cacheItem);
                        } else {
                            traceInfo(Lookup.StringDecoder.decode(""));
                            expiredKeys.add(key);
                        }
                    } catch (Throwable t) {
                        logError(t.getMessage());
                    }
                }

            } finally {
                try {
                    // The cursor is closed before the delete runs. Any exception from closing or
                    // deleting is swallowed, and the loaded items are still returned.
                    cursor.close();
                    if (!expiredKeys.isEmpty()) {
                        deleteKeys(expiredKeys);
                        expiredKeys.clear();
                    }
                } catch (Exception ignored) {
                }
            }
        }

        traceDebug(tableName() + Lookup.StringDecoder.decode("") + items.size());
        return items;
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

        // The table argument is the only variable piece, placed after the decoded head and before
        // the twelve decoded parts.
        return head + table + part1 + part2 + part3 + part4 + part5 + part6 + part7 + part8 + part9 + part10 + part11 + part12;
    }


    public List<CacheItem> loadItemsByLimit(String clause) {

        if (config == null) {
            return new ArrayList<>();
        }

        // Uses the configured limit as the requested row count; loadItems still clamps it to
        // between 1 and 100.
        return loadItems(config.getLimit(), clause);
    }


    /**
     * keys must not be null. This deletes the same way saveAll does but also reports keys.size()
     * as dropped records, and it logs no per-item results.
     */
    public void deleteKeys(List<String> keys) {
        traceWithTag(Lookup.StringDecoder.decode(""), tableName() + Lookup.StringDecoder.decode("") + keys.size());
        String where = Lookup.StringDecoder.decode("") + tableName() + Lookup.StringDecoder.decode("") + joinChunked(Lookup.StringDecoder.decode(""), keys, 1000, true);
        deleteByUri(getContext(), where);
        StatsReporter.report(CacheMetricValues.droppedRecords(), keys.size());
        removeItems(keys);
    }

    /**
     * Reads the first column of the first row from a single-column query. An empty cursor or any
     * exception leaves the count at 0.
     */
    public int getRowCount() {
        int count = 0;
        Cursor cursor = null;
        try {
            cursor = query(getContext(), tableName(), new String[]{
                    Lookup.StringDecoder.decode("")}, null, null, null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();
                count = cursor.getInt(0);
            }
        } catch (Exception ignored) {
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

    public byte getSchemaType() {
        return 0;
    }

    public byte getFormatType() {
        // Items loaded by this class and by subclasses that keep this value get priority 2.
        return 2;
    }

    /**
     * In disabled mode, type 1 or 2 counts as reached once a single row exists; in every other
     * case the row count is compared with maxCount. With maxCount 500 and 3 rows, disabled mode
     * gives true for type 1 and false for type 0.
     */
    public boolean hasReachedLimit(int type) {

        boolean reached;
        if (config == null) {
            reached = false;
        } else {
            int rowCount = getRowCount();
            int maxCount = config.getMaxCount();
            traceDebug(tableName() + Lookup.StringDecoder.decode("") + rowCount + Lookup.StringDecoder.decode("") + maxCount + Lookup.StringDecoder.decode("") + type);
            reached = isDisabledMode() && (type == 1 || type == 2) ? rowCount >= 1 : rowCount >= maxCount;
        }

        return reached;
    }

    /**
     * maxSize must be positive, because it is used as a divisor; the chunk size is the smaller of
     * maxSize and 1000. pref chooses which decoded operator and separator are used. Each chunk is
     * emitted as column, operator, an opening piece, the delimited ids and a closing piece.
     */
    private static String joinChunked(String column, List<?> ids, int maxSize, boolean pref) {
        int appended = 0;
        String operator = Lookup.StringDecoder.decode(pref ? "" : "");
        String separator = Lookup.StringDecoder.decode(pref ? "" : "");
        int maxChunk = 1000;
        int chunkSize = maxSize < maxChunk ? maxSize : maxChunk;
        int chunkCount;
        int size = ids.size();
        // This is ceiling division: 2500 ids in chunks of 1000 give 2 full chunks plus 1 partial
        // chunk, so 3.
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
            // Clamps the last chunk to the list end, so for 2500 ids the third chunk covers
            // indexes 2000 to 2499.
            to = (to > size ? size : to);
            String joined = defaultIfEmpty(TextUtils.join(Lookup.StringDecoder.decode(""), ids.subList(from, to)), "");
            // The separator goes before every chunk except the first.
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

        // An empty id list produces no chunks, so the clause falls back to the column, the
        // operator and a decoded suffix.
        column = defaultIfEmpty(builder.toString(), column + operator + Lookup.StringDecoder.decode(""));
        return column;
    }

    private static String defaultIfEmpty(String input, String defValue) {
        // Returns defValue when input is null or empty.
        return TextUtils.isEmpty(input) ? defValue : input;
    }
}
