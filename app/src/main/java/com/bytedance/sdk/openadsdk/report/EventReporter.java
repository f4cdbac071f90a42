/*
 * Sends ad event reports through a dedicated handler thread and runs them on a cached thread pool.
 * report wraps the ad, the tag and a copy of the shared params in a ReportTask and posts it as
 * message 100. handleMessage passes the task through dispatch to fillAndReport. That method either
 * runs the task at once or re-posts it every delayMs, until the checks change or the ReportConfig
 * limit is passed. ReportTask.run adds the SDK version, and for source type 0 a validity flag,
 * then hands everything to AdEventReporter.reportMapExtra.
 */
package com.bytedance.sdk.openadsdk.report;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.bytedance.sdk.component.utils.Logger;
import com.bytedance.sdk.openadsdk.core.AdManager;
import com.bytedance.sdk.openadsdk.core.model.AdModel;

import overlay.StringDecoder;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class EventReporter {

    /**
     * A cached pool starts or reuses a thread for each task, so a running report does not hold up
     * the handler thread that times retries.
     */
    private final Executor executor;
    /**
     * Bound to handlerThread's looper, so handleMessage, fillAndReport and scheduleTask all run
     * one at a time on that one thread.
     */
    private final Handler handler;
    private HandlerThread handlerThread;
    private static volatile EventReporter instance;
    /**
     * Shared extras set by setParams. report copies this map into each new task, so a later
     * setParams call does not reach tasks already queued.
     */
    private Map<String, Object> params;
    private ReportConfig config;

    private EventReporter() {
        executor = Executors.newCachedThreadPool();
        config = ReportConfig.create();
        if (null == handlerThread) {
            handlerThread = new HandlerThread(
                StringDecoder.decode(""),
                Thread.MAX_PRIORITY);
            // Started before the Handler is built, because getLooper returns null for a
            // HandlerThread that has not been started.
            handlerThread.start();
        }

        handler = new Handler(handlerThread.getLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(final Message msg) {
                int what = msg.what;
                // 100 is the only message code this class sends. Other codes, and objects that are
                // not tasks, are consumed and dropped.
                if (what == 100) {
                    Object obj = msg.obj;
                    ReportTask task = null;
                    if (null != obj && obj instanceof ReportTask) {
                        task = (ReportTask) obj;
                    }
                    if (null != task) {
                        dispatch(EventReporter.this, task);
                    }
                }
                return true;
            }
        });
    }

    public static void dispatch(
        EventReporter eventReporter, ReportTask reporterTask) {
        eventReporter.fillAndReport(reporterTask);
    }

    /**
     * Runs on the handler thread for fresh tasks and for every re-post from scheduleTask. Both
     * values are therefore read anew on each pass, and a waiting task goes out at once when either
     * one changes.
     */
    private void fillAndReport(ReportTask reporterTask) {
        if (null == reporterTask) {
            return;
        }
        final boolean debugMode = AdManager.getInstance().isDebugMode();
        final boolean switcher = AdManager.getInstance().checkAllowed(true);
        // Outside debug mode with the check passing, the task waits and retries; otherwise it runs right away
        if (debugMode || !switcher) {
            if (null == reporterTask.params) {
                reporterTask.params = new HashMap<>();
            }
            reporterTask.params.put(StringDecoder.decode(""), debugMode);
            reporterTask.params.put(StringDecoder.decode(""), switcher);
            // async true marks this immediate path, and run picks its label from that flag.
            execute(reporterTask.setAsync(true));
        } else {
            scheduleTask(reporterTask);
        }
    }

    private void execute(ReportTask task) {
        if (null == task) {
            return;
        }
        executor.execute(task);
    }

    public static EventReporter getInstance() {
        if (null == instance) {
            synchronized (EventReporter.class) {
                if (null == instance) {
                    instance = new EventReporter();
                }
            }
        }
        return instance;
    }

    public EventReporter setParams(Map<String, Object> params) {
        this.params = params;
        return getInstance();
    }

    public void report(AdModel ad, String tag) {
        Message message = handler.obtainMessage();
        message.what = 100;
        // Each task gets its own copy: tasks fill in their params on other threads
        message.obj = ReportTask.of(ad, tag, params == null ? null : new HashMap<>(params));
        message.sendToTarget();
    }

    /**
     * With the defaults of 300 ms delay and 6000 ms limit, retry counts 1 to 20 give at most 6000
     * and re-post the task. Count 21 gives 6300 and runs it, so a task waits about 20 delays,
     * roughly 6 s, before it is forced out.
     */
    private void scheduleTask(ReportTask task) {
        if (null == task) {
            return;
        }
        task.incrementRetry();
        // Once the accumulated delay passes the limit, report without waiting any longer
        if (task.getRetryCount() * config.delayMs > config.limitMs) {
            execute(task.setAsync(false));
        } else {
            Message message = handler.obtainMessage();
            message.what = 100;
            message.obj = task;
            // The re-posted task returns through handleMessage and fillAndReport, which check the
            // flags again before calling back here.
            handler.sendMessageDelayed(message, config.delayMs);
        }
    }

    public static class ReportConfig {
        public int delayMs = 300;
        public int limitMs = 6000;

        private ReportConfig() {
        }

        public static ReportConfig create() {
            return new ReportConfig();
        }
    }

    /**
     * Built on the handler thread and run on a pool thread. The retry count and the async flag are
     * atomics because one thread writes them and another reads them.
     */
    public static class ReportTask implements Serializable, Runnable {
        public AdModel ad;
        public String tag;
        public Map<String, Object> params;
        public final AtomicInteger retryCount = new AtomicInteger(0);
        public final AtomicBoolean async = new AtomicBoolean(false);

        public ReportTask(AdModel ad, String tag, Map<String, Object> params) {
            this.ad = ad;
            this.tag = tag;
            this.params = params;
        }

        public static ReportTask of(AdModel ad, String tag, Map<String, Object> params) {
            return new ReportTask(ad, tag, params);
        }

        public void incrementRetry() {
            retryCount.incrementAndGet();
        }


        @Override
        public void run() {
            // A task with no ad or an empty tag is logged and dropped, so nothing is reported for
            // it.
            if (null == ad || TextUtils.isEmpty(tag)) {
                Logger.log(
                    StringDecoder.decode(""));
                return;
            }
            final String label =
                async.get() ? StringDecoder.decode("") : StringDecoder.decode("");

            if (null == params) {
                params = new HashMap<>();
            }

            if (null != ad) {
                // The validity flag is added only for source type 0, and it is true when the ad is
                // not valid.
                if (ad.getSourceType() == 0) {
                    params.put(StringDecoder.decode(""),
                        (null == ad || !ad.isValid()));
                }
            }

            params.put(StringDecoder.decode(""),
                AdManager.getInstance().getSdkVersion());

            AdEventReporter.reportMapExtra(ad, tag, label, params);
        }

        public ReportTask setAsync(boolean async) {
            this.async.set(async);
            return this;
        }

        public int getRetryCount() {
            return retryCount.get();
        }
    }


}
