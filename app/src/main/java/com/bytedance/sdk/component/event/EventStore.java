/*
 * Stores Event records in one table through CacheDbUtils, one row per event keyed by its id. Each
 * row holds the URL, the randomize flag as 0 or 1, and the retry count. EventSender inserts a row
 * on the first attempt, updates it after a failure, removes it on success or when the budget is
 * spent, and loads all rows to resend them. buildStatement joins twelve fixed fragments into one
 * string.
 */
package com.bytedance.sdk.component.event;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.bytedance.sdk.component.cache.db.CacheDbUtils;

import java.util.LinkedList;
import java.util.List;

import overlay.StringDecoder;

public class EventStore implements Store {

    private Context context;

    public EventStore(Context context) {
        this.context = context;
    }

    /**
     * A null cursor gives an empty list. If a column is missing, getColumnIndex returns -1 and the
     * read throws; the catch keeps the rows already read, and finally closes the cursor. Any
     * stored flag above 0 reads back as true.
     */
    @Override
    public List<Event> loadAll() {
        List<Event> events = new LinkedList<>();
        Cursor cursor = CacheDbUtils.query(context, StringDecoder.decode(""), null, null, null, null, null, null);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    String id = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
                    String url = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
                    boolean randomize = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode(""))) > 0;
                    int retryCount = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode("")));
                    events.add(new Event(id, url, randomize, retryCount));
                }
            } catch (Throwable e) {
                // keep the rows read before the failure
            } finally {
                cursor.close();
            }
        }

        return events;
    }

    /**
     * Writes all four columns to the row whose id matches; when no row matches, the update affects
     * zero rows.
     */
    @Override
    public void update(Event event) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(StringDecoder.decode(""), event.getId());
        contentValues.put(StringDecoder.decode(""), event.getUrl());
        contentValues.put(StringDecoder.decode(""), Integer.valueOf(event.needsRandom() ? 1 : 0));
        contentValues.put(StringDecoder.decode(""), Integer.valueOf(event.getRetryCount()));
        CacheDbUtils.update(context, StringDecoder.decode(""), contentValues, StringDecoder.decode(""), new String[]{event.getId()});
    }

    /**
     * Deletes by id only, so the other fields of the event don't matter here.
     */
    @Override
    public void remove(Event event) {
        CacheDbUtils.delete(context, StringDecoder.decode(""), StringDecoder.decode(""), new String[]{event.getId()});
    }

    public static String buildStatement() {
        return StringDecoder.decode("")
                + StringDecoder.decode("")
                + StringDecoder.decode("")
                + StringDecoder.decode("")
                + StringDecoder.decode("")
                + StringDecoder.decode("")
                + StringDecoder.decode("")
                + StringDecoder.decode("")
                + StringDecoder.decode("")
                + StringDecoder.decode("")
                + StringDecoder.decode("")
                + StringDecoder.decode("");
    }

    /**
     * Uses the same column mapping as update, which must match the names loadAll reads back.
     */
    @Override
    public void insert(Event event) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(StringDecoder.decode(""), event.getId());
        contentValues.put(StringDecoder.decode(""), event.getUrl());
        contentValues.put(StringDecoder.decode(""), Integer.valueOf(event.needsRandom() ? 1 : 0));
        contentValues.put(StringDecoder.decode(""), Integer.valueOf(event.getRetryCount()));
        CacheDbUtils.insert(context, StringDecoder.decode(""), contentValues);
    }

}
