/*
 * Sends tracking URLs on the current task's executor and keeps each pending event in a Store so
 * failed sends can be retried later. send wraps each URL in a new Event with a retry budget of 5
 * and queues a SendTask. sendLater loads every stored event and queues a SendTask for each one. A
 * SendTask stores the event while its count is still 5, fills URL placeholders, sends the request,
 * then removes the event on success or counts its budget down on failure. Every entry point first
 * needs RuntimeConfig's current task and does nothing without it.
 */
package com.bytedance.sdk.component.event;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.sdk.component.logging.LogHelper;
import com.bytedance.sdk.component.net.Decryptor;
import com.bytedance.sdk.component.net.RuntimeConfig;
import com.bytedance.sdk.component.task.PriorityTask;
import com.bytedance.sdk.component.task.Request;
import com.bytedance.sdk.component.task.Response2;
import com.bytedance.sdk.component.utils.Logger;

import java.security.SecureRandom;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import org.json.JSONObject;

import overlay.StringDecoder;

public class EventSender implements Sender {

    /**
     * May be null; getContext then falls back to the context held by RuntimeConfig.
     */
    private final Context context;
    private final Store store;

    public EventSender(Context context, Store store) {
        this.context = context;
        this.store = store;
    }

    /**
     * Used by SendTask.run for the canSend check, so a sender built with a null context still
     * yields a context whenever RuntimeConfig has one.
     */
    public Context getContext() {
        if (context == null) {
            return RuntimeConfig.getInstance().getContext();
        }

        return context;
    }

    /**
     * Public bridge to getRandom for replaceRandom; each call builds a new generator.
     */
    public static Random createRandom() {
        return getRandom();
    }

    private static Random getRandom() {
        // SecureRandom.getInstanceStrong is available from API 26 and throws
        // NoSuchAlgorithmException when no strong algorithm is set up, so the catch falls back to
        // the default SecureRandom.
        if (Build.VERSION.SDK_INT >= 26) {
            try {
                return SecureRandom.getInstanceStrong();
            } catch (Throwable e) {
                return new SecureRandom();
            }
        } else {
            return new SecureRandom();
        }
    }

    /**
     * A null or empty list does nothing, and nothing is queued when the executor is missing or
     * sending is disabled. str becomes each SendTask's url field, which is a replacement value for
     * placeholders, not the address sent to. map becomes the extra headers.
     */
    @Override
    public void send(String str, List<String> list, boolean randomize, Map<String, String> map) {
        Decryptor task = RuntimeConfig.getInstance().getCurrentTask();
        if (task != null && RuntimeConfig.getInstance().getContext() != null
                && task.getExecutor() != null
                && task.isSendEnabled()) {
            if (list != null && list.size() != 0) {
                Iterator iterator = list.iterator();
                while (iterator.hasNext()) {
                    String url = (String) iterator.next();
                    // The random UUID keeps ids apart even when several URLs are wrapped in the
                    // same millisecond; the id is the key EventStore uses to update and delete the
                    // row.
                    String eventId =
                            UUID.randomUUID().toString()
                                    + StringDecoder.decode("")
                                    + System.currentTimeMillis();
                    // 5 is both the retry budget and the marker SendTask.run uses to decide that
                    // the event still has to be inserted into the store.
                    Event event = new Event(eventId, url, randomize, 5);
                    SendTask sendTask = new SendTask(event, str, map);
                    task.getExecutor().execute(sendTask);
                }
            }
        }
    }

    /**
     * Static accessors that let the anonymous task in sendLater reach the private enqueueAll and
     * the store field.
     */
    public static void sendTasks(EventSender eventSender, List list, String str) {
        eventSender.enqueueAll(list, str);
    }

    public static Store getStore(EventSender eventSender) {
        return eventSender.store;
    }

    /**
     * Reading the store happens inside a task on the executor rather than on the caller's thread.
     * Each loaded event is resent with eventName as its replacement value and with no extra
     * headers.
     */
    @Override
    public void sendLater(String eventName) {
        Decryptor task = RuntimeConfig.getInstance().getCurrentTask();
        if (task != null && RuntimeConfig.getInstance().getContext() != null && task.isSendEnabled()) {
            PriorityTask runnable =
                    new PriorityTask(StringDecoder.decode("")) {
                        @Override
                        public void run() {
                            List loadAll = EventSender.getStore(EventSender.this).loadAll();
                            EventSender.sendTasks(EventSender.this, loadAll, eventName);
                        }
                    };
            // Against a default priority-5 task, comparePriority returns 1 for this task and -1 in
            // the other direction, so it ranks after them wherever tasks are ordered by compareTo.
            runnable.setPriority(1);
            // Unlike send, the executor is checked only here, after the task has been built.
            if (task.getExecutor() != null) {
                task.getExecutor().execute(runnable);
            }
        }
    }

    /**
     * The executor is checked for each event, so events are skipped quietly when no task or
     * executor is present; null headers mean run adds no extra header.
     */
    private void enqueueAll(List<Event> events, String eventName) {
        if (events == null || events.size() == 0) {
            return;
        }
        Decryptor task = RuntimeConfig.getInstance().getCurrentTask();
        for (Event event : events) {
            if (task != null && task.getExecutor() != null) {
                SendTask sendTask = new SendTask(event, eventName, null);
                task.getExecutor().execute(sendTask);
            }
        }
    }

    /**
     * One delivery attempt for one event. The event object is shared with the store's view of it:
     * run changes its retry count and writes it back.
     */
    @SuppressLint("StaticFieldLeak")
    public class SendTask extends PriorityTask {

        private final Event event;
        private final Map<String, String> headers;
        private final String url;

        private SendTask(Event event, String url, Map<String, String> headers) {
            super(StringDecoder.decode(""));
            this.event = event;
            this.url = url;
            this.headers = headers;
        }

        /**
         * The parameter shadows the field. Both timestamp tokens get the same millisecond value.
         * The second pair of tokens is replaced with this.url only when that field is non-empty. A
         * null or empty input is returned as is.
         */
        private String replaceTimestamp(String url) {
            if (!TextUtils.isEmpty(url)) {
                if (url.contains(StringDecoder.decode(""))
                        || url.contains(StringDecoder.decode(""))) {
                    long currentTimeMillis = System.currentTimeMillis();
                    url =
                            url.replace(
                                            StringDecoder.decode(""),
                                            String.valueOf(currentTimeMillis))
                                    .replace(
                                            StringDecoder.decode(""),
                                            String.valueOf(currentTimeMillis));
                }

                if ((url.contains(StringDecoder.decode(""))
                                || url.contains(StringDecoder.decode("")))
                        && !TextUtils.isEmpty(this.url)) {
                    url =
                            url.replace(
                                            StringDecoder.decode(""),
                                            this.url)
                                    .replace(
                                            StringDecoder.decode(""),
                                            this.url);
                }
            }

            return url;
        }

        /**
         * Null or empty URLs fail; otherwise the URL must start with one of two fixed prefixes.
         */
        public boolean isSupportedUrl(String url) {
            return !TextUtils.isEmpty(url)
                    && (url.startsWith(StringDecoder.decode(""))
                            || url.startsWith(
                                    StringDecoder.decode("")));
        }

        /**
         * nextLong can be negative, so the substituted text may start with a minus sign. If an
         * exception occurs, the URL is returned with whatever replacements were already made.
         */
        public String replaceRandom(String url) {
            if (!TextUtils.isEmpty(url)) {
                try {
                    Random random = EventSender.createRandom();
                    url =
                            url.replace(
                                    StringDecoder.decode(""),
                                    String.valueOf(random.nextLong()));
                    url =
                            url.replace(
                                    StringDecoder.decode(""),
                                    String.valueOf(System.currentTimeMillis()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return url;
        }

        /**
         * Order matters: the gate checks come first, then the spent-budget cleanup, the insert on
         * the first attempt, canSend, URL filling, the request, and finally the store update by
         * outcome.
         */
        @Override
        public void run() {
            Decryptor task = RuntimeConfig.getInstance().getCurrentTask();
            if (task != null && RuntimeConfig.getInstance().getContext() != null) {
                // Returning here leaves any stored row untouched, so sendLater can pick it up
                // later.
                if (!task.isSendEnabled()) {
                    return;
                }
                if (!isSupportedUrl(event.getUrl())) {
                    return;
                }

                // A count of 0 means the budget is spent, so the row is dropped without sending.
                if (this.event.getRetryCount() == 0) {
                    EventSender.getStore(EventSender.this).remove(this.event);
                    return;
                }
                String str = null;
                Response2 response2 = null;
                try {
                    task.prepare();
                    // The insert comes before canSend, so a fresh event is persisted even when
                    // sending is blocked now and can be resent by sendLater. Rows loaded back with
                    // count 5 also pass through this insert.
                    if (this.event.getRetryCount() == 5) {
                        EventSender.getStore(EventSender.this).insert(this.event);
                    }

                    // Returning here does not decrement the count, so a blocked attempt costs no
                    // retry.
                    if (!task.canSend(EventSender.this.getContext())) {
                        return;
                    }
                    long currentTimeMillis = System.currentTimeMillis();
                    str = this.event.getUrl();
                    // Placeholders are filled only under strategy 0; any other strategy sends the
                    // stored URL verbatim.
                    if (task.getStrategy() == 0) {
                        str = this.replaceTimestamp(this.event.getUrl());
                        if (this.event.needsRandom()) {
                            str = this.replaceRandom(str);
                        }
                    }

                    Request request = task.createRequest();
                    if (request == null) {
                        return;
                    }

                    request.setHeader(
                            StringDecoder.decode(""),
                            task.getHeaderValue());
                    request.setHeader(
                            StringDecoder.decode(""),
                            StringDecoder.decode(""));
                    // The extra headers are folded into one JSON object sent as a single header
                    // value, e.g. {a=1} becomes {"a":"1"}.
                    if (this.headers != null) {
                        JSONObject headerObject = new JSONObject();
                        Iterator iterator = this.headers.entrySet().iterator();

                        while (iterator.hasNext()) {
                            Map.Entry headerEntry = (Map.Entry) iterator.next();
                            headerObject.put(
                                    (String) headerEntry.getKey(),
                                    (String) headerEntry.getValue());
                        }

                        request.setHeader(
                                StringDecoder.decode(""),
                                headerObject.toString());
                    }

                    request.setUrl(str);

                    // A thrown request leaves response2 null, which leads to the failure branch
                    // and a report with code 0.
                    try {
                        response2 = request.execute();
                        task.updateStatus(response2.isSuccess());
                    } catch (Throwable e) {
                    }

                    // On success the row is deleted and the report carries the elapsed
                    // milliseconds since the attempt started.
                    if (response2 != null && response2.isSuccess()) {
                        EventSender.getStore(EventSender.this).remove(this.event);
                        LogHelper.traceWithTag(StringDecoder.decode(""),
                                StringDecoder.decode("") + this.event.getUrl());
                        task.report(
                                true, 200, null, str, System.currentTimeMillis() - currentTimeMillis);
                    } else {
                        // 服务端下发错误码8848时，删除数据库对应上报的数据
                        if (response2 != null && response2.getCode() == 8848) {
                            Logger.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + response2.getMessage());
                            EventSender.getStore(EventSender.this).remove(event);
                        } else {
                            LogHelper.traceWithTag(
                                    StringDecoder.decode(""),
                                    StringDecoder.decode("") + this.event.getUrl());
                            // Each failed attempt costs one retry and is persisted: a fresh event
                            // goes 5→4→3→2→1, and the fifth failure reaches 0 and deletes the row.
                            this.event.setRetryCount(this.event.getRetryCount() - 1);
                            if (this.event.getRetryCount() == 0) {
                                EventSender.getStore(EventSender.this).remove(this.event);
                                LogHelper.traceWithTag(
                                        StringDecoder.decode(""),
                                        StringDecoder.decode("") + this.event.getUrl());
                            } else {
                                EventSender.getStore(EventSender.this).update(this.event);
                            }
                        }
                        // 对应上报失败
                        if (response2 != null) {
                            task.report(false, response2.getCode(), response2.getMessage(), str, System.currentTimeMillis());
                        } else {
                            task.report(false, 0, null, str, System.currentTimeMillis());
                        }
                    }
                } catch (Throwable exception) {
                    // 上报发生异常了
                }
            }
        }
    }
}
