/*
 * Reads the pending messages of the main thread's MessageQueue by reflection and turns them into a
 * JSON array. getMainQueue finds the queue once and caches it. getFirstMessage reads the head of
 * the queue's linked list, and getNext follows each message's link. Both cache the reflected Field
 * after their first successful lookup. collectMessages walks that list while it holds the queue's
 * monitor and converts each message through messageToJson, with times given relative to an uptime
 * the caller supplies.
 */
package com.ralnevan.insight.anr;

import android.os.Build;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;

import com.ralnevan.insight.CrashListener;

import java.lang.reflect.Field;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import overlay.Lookup;

public class MessageQueueHelper {

    private static MessageQueue queue;
    private static Field nextField;
    private static Field messagesField;

    /**
     * The first call resolves the field and caches it. Any failure returns null, which ends a list
     * walk early, and a failed lookup is tried again on the next call because nextField stays
     * null.
     */
    public static Message getNext(Message message) {
        if (nextField == null) {
            try {
                Class<?> msgCls = Class.forName(Lookup.decode(""));
                Field filed = msgCls.getDeclaredField(Lookup.decode(""));
                filed.setAccessible(true);
                nextField = filed;
                return (Message) filed.get(message);
            } catch (Exception e) {
                return null;
            }
        } else {
            try {
                return (Message) nextField.get(message);
            } catch (Exception e) {
                return null;
            }
        }
    }

    /**
     * Caches the field in the same way as getNext; null means either an empty queue or a failed
     * read.
     */
    public static Message getFirstMessage(MessageQueue queue) {
        if (messagesField == null) {
            try {
                Class<?> queueCls = Class.forName(Lookup.decode(""));
                Field filed = queueCls.getDeclaredField(Lookup.decode(""));
                filed.setAccessible(true);
                messagesField = filed;
                return (Message) filed.get(queue);
            } catch (Exception e) {
                return null;
            }
        } else {
            try {

                return (Message) messagesField.get(queue);
            } catch (Exception e) {
                return null;
            }
        }
    }

    public static MessageQueue getMainQueue() {
        if (queue == null && Looper.getMainLooper() != null) {
            Looper looper = Looper.getMainLooper();
            // On the main thread, Looper.myQueue gives the queue directly.
            if (looper == Looper.myLooper()) {
                queue = Looper.myQueue();
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                // Looper has no public getQueue before API 23, so the queue is read from a
                // declared field instead; on failure queue stays null and the lookup is tried
                // again on the next call.
                try {
                    Field filed = looper.getClass().getDeclaredField(Lookup.decode(""));
                    filed.setAccessible(true);
                    queue = (MessageQueue) filed.get(looper);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            } else {
                queue = looper.getQueue();
            }
        }
        return queue;
    }

    /**
     * limit caps how many messages are read, and a limit of 0 or less gives an empty array. Each
     * object gets a 1-based position, so with limit 3 and five queued messages the array holds
     * positions 1, 2 and 3. Any Throwable is reported, and the messages collected up to that point
     * are returned.
     */
    public static JSONArray collectMessages(int limit, long uptime) {

        MessageQueue queue = getMainQueue();
        JSONArray array = new JSONArray();

        if (queue == null) {
            return array;
        }
        try {
            // MessageQueue guards its list with its own monitor, so holding that monitor keeps the
            // list from being relinked while it is walked.
            synchronized (queue) {
                Message head = getFirstMessage(queue);
                if (head == null) {
                    return array;
                }
                int index = 0;
                int count = 0;
                for (Message msg = head; msg != null && count < limit; msg = getNext(msg)) {
                    count++;
                    index++;
                    JSONObject jsonObject = messageToJson(msg, uptime);
                    try {
                        jsonObject.put(Lookup.decode(""), index);
                    } catch (JSONException ignored) {
                    }
                    array.put(jsonObject);
                }
                return array;
            }
        } catch (Throwable t) {
            CrashListener.getInstance().reportError(Lookup.decode(""), t);
        }
        return array;
    }

    private static JSONObject messageToJson(Message message, long uptime) {

        JSONObject jsonObject = new JSONObject();

        if (message == null) {
            return jsonObject;
        }
        try {
            // Stores when minus uptime. For example, a message due at 5000 with uptime 4200 is
            // stored as 800, and an overdue message gets a negative value.
            jsonObject.put(Lookup.decode(""), message.getWhen() - uptime);
            if (message.getCallback() != null) {
                // The callback and the target are stored as their toString text and not as
                // objects.
                jsonObject.put(Lookup.decode(""), String.valueOf(message.getCallback()));
            }
            jsonObject.put(Lookup.decode(""), message.what);
            if (message.getTarget() != null) {
                jsonObject.put(Lookup.decode(""), String.valueOf(message.getTarget()));
            } else {
                jsonObject.put(Lookup.decode(""), message.arg1);
            }
            jsonObject.put(Lookup.decode(""), message.arg1);
            jsonObject.put(Lookup.decode(""), message.arg2);
            if (message.obj != null) {
                jsonObject.put(Lookup.decode(""), message.obj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
