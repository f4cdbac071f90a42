/*
 * Collects crash events per target and turns them into batched reports. submitEvent always hops
 * onto the TaskExecutor worker thread. While CallbackRegistry is not ready it caches events by
 * target and scene; otherwise it filters them by scene through NativeCheck and queues them in
 * pendingEvents. uploadPending drains each target's queue in chunks of 30, builds one multi-report
 * per chunk and hands it to ReportManager for saving. After schedule is called, uploadRunnable
 * repeats this every 30 seconds, flushing the cache first when it can.
 */
package com.ralnevan.insight.upload;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralnevan.insight.DefaultTarget;
import com.ralnevan.insight.Npth;
import com.ralnevan.insight.entity.CrashEntity;
import com.ralnevan.insight.entity.CrashInfo;
import com.ralnevan.insight.entity.EntityBuilder;
import com.ralnevan.insight.runtime.CallbackRegistry;
import com.ralnevan.insight.runtime.NativeCheck;
import com.ralnevan.insight.runtime.TaskExecutor;
import com.ralnevan.insight.runtime.TaskScheduler;
import com.ralnevan.insight.runtime.assembly.ReporterManager;
import com.ralnevan.insight.util.LogUtils;

import overlay.StringDecoder;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONException;

/**
 * Queues crash events per target and uploads them in batches.
 */
public final class UploadManager {

    /**
     * Double-checked locking needs volatile so no thread sees a half-built instance.
     */
    private static volatile UploadManager instance;
    /**
     * Keyed by target; the concurrent map and queues let producers add events while uploadPending
     * drains them.
     */
    private final static ConcurrentHashMap<Object, ConcurrentLinkedQueue<CrashInfo>> pendingEvents = new ConcurrentHashMap<>();
    /**
     * Maps target to scene to queue. Guarded by synchronizing on this map itself, since HashMap
     * does not lock on its own.
     */
    private final static HashMap<Object, HashMap<String, ConcurrentLinkedQueue<CrashInfo>>> cachedEvents = new HashMap<>();
    /**
     * Keeps two uploadPending runs from draining the same queues at once.
     */
    private volatile boolean uploading = false;
    /**
     * 上传事件至服务器
     */
    private Runnable uploadRunnable = new Runnable() {
        @Override
        public void run() {
            // When uploading is stopped the runnable returns without reposting itself, so the
            // cycle ends until schedule is called again.
            if (Npth.isStopUpload()) {
                return;
            }
            // 清空未处理的缓存事件
            if (!getCachedEvents().isEmpty() && CallbackRegistry.isReady()) {
                UploadManager.flush();
            }
            // 批量上传
            UploadManager.this.uploadPending();
            // Loop
            getScheduler(UploadManager.this).postDelayed(getUploadRunnable(UploadManager.this), 30 * 1000);
        }
    };

    // Scheduler of the upload thread
    private final TaskScheduler scheduler = TaskExecutor.getScheduler();

    private UploadManager() {
    }

    public static UploadManager getInstance() {
        if (UploadManager.instance == null) {
            synchronized (UploadManager.class) {
                if (UploadManager.instance == null) {
                    UploadManager.instance = new UploadManager();
                }
            }
        }
        return UploadManager.instance;
    }


    public static void addEvent(@NonNull CrashInfo crash) {
        submitEvent(DefaultTarget.get(), crash);
    }


    public static void submitEvent(@Nullable Object target, @NonNull final CrashInfo crash) {
        // 目标线程必须是TaskExecutor的工作线程
        final Handler h = TaskExecutor.getScheduler().getHandler();
        // Off the worker thread, or with no handler yet, the call is reposted and rechecked when
        // it runs, so everything below executes on the scheduler's looper.
        if (h == null || h.getLooper() != Looper.myLooper()) {
            final Object target1 = target;
            TaskExecutor.getScheduler().post(new Runnable() {
                @Override
                public void run() {
                    // 此处递归调用，并确保获取到TaskExecutor的工作线程
                    submitEvent(target1, crash);
                }
            });
            return;
        }
        // Fall back to the default target
        if (target == null) {
            target = DefaultTarget.get();
        }

        // Not ready to report yet: cache the event.
        if (!CallbackRegistry.isReady()) {
            LogUtils.logPair(StringDecoder.decode(""), StringDecoder.decode(""));
            cacheEvent(target, crash);
            return;
        }

        // A target without config triggers UploadScheduler.checkConfig, but the event still goes
        // on to be processed.
        if (NativeCheck.hasConfig(target)) {
            // Config for this target is present.
        } else {
            UploadScheduler.checkConfig();
        }

        // Try to send the cached events first.
        flushCachedEvents();

        String scene = null;
        try {
            // A JSON error leaves scene null, which the check below treats as empty.
            scene = crash.getJson().getString(StringDecoder.decode(""));
        } catch (final JSONException e) {
            e.printStackTrace();
        }

        // Events with no scene, or with a scene NativeCheck rejects for this target, are logged
        // and discarded rather than cached.
        if (TextUtils.isEmpty(scene) || !NativeCheck.isAllowed(target, scene)) {
            LogUtils.logPair(StringDecoder.decode(""),
                    StringDecoder.decode("") + scene + StringDecoder.decode(""));
            return;
        }

        LogUtils.logPair(StringDecoder.decode(""),
                StringDecoder.decode("") + scene + StringDecoder.decode(""));
        // 分条发送
        queueEvent(target, crash);
    }


    /**
     * These static accessors let the anonymous uploadRunnable reach the instance's scheduler and
     * itself.
     */
    public static TaskScheduler getScheduler(final UploadManager manager) {
        return manager.scheduler;
    }

    public static Runnable getUploadRunnable(final UploadManager manager) {
        return manager.uploadRunnable;
    }

    private static void queueEvent(Object target, CrashInfo crash) {
        // Add events to the wait queue.
        boolean shouldUpload = false;
        ConcurrentLinkedQueue<CrashInfo> queue;
        ConcurrentHashMap<Object, ConcurrentLinkedQueue<CrashInfo>> pendingQueues;
        // Locking on the target serializes creation of that target's queue, so two callers never
        // install separate queues for it.
        synchronized (target) {
            pendingQueues = pendingEvents;
            queue = pendingQueues.get(target);
            if (queue == null) {
                queue = new ConcurrentLinkedQueue<>();
                pendingQueues.put(target, queue);
            }
        }
        //队列维护
        queue.add(crash);
        // current counts the targets that have a queue, not the queued events; at 30 or more an
        // upload is posted right away.
        int current = pendingQueues.size();
        if (current >= 30) {
            shouldUpload = true;
        }
        LogUtils.logVerbose(StringDecoder.decode("") + current);
        // 立即上传
        if (shouldUpload) {
            uploadAsync();
        }
    }

    /**
     * Caches an event until reporting is ready.
     */
    private static void cacheEvent(Object target, CrashInfo crash) {
        try {
            // The scene is read before locking; a missing scene throws JSONException, and the
            // event is dropped with a stack trace.
            String scene = crash.getJson().getString(StringDecoder.decode(""));
            HashMap<Object, HashMap<String, ConcurrentLinkedQueue<CrashInfo>>> caches = cachedEvents;
            HashMap<String, ConcurrentLinkedQueue<CrashInfo>> map;
            ConcurrentLinkedQueue<CrashInfo> list;
            synchronized (caches) {
                map = caches.get(target);
                if (map == null) {
                    map = new HashMap<>();
                    caches.put(target, map);
                }
                list = map.get(scene);
                if (list == null) {
                    list = new ConcurrentLinkedQueue<>();
                    map.put(scene, list);
                }
            }
            // The add happens outside the lock on a concurrent queue. Once a scene holds 101
            // entries the oldest is polled, so each scene keeps the newest 100.
            list.add(crash);
            //Keep at most 100 waiting entries for a single scenario.
            if (list.size() > 100) {
                list.poll();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the live map, not a copy; the callers in this class only test isEmpty.
     */
    public static HashMap getCachedEvents() {
        return cachedEvents;
    }

    public static void flush() {
        flushCachedEvents();
    }

    /**
     * Send an event that has not been sent immediately.
     */
    private static void flushCachedEvents() {
        // Copy the data to be sent.
        HashMap<Object, HashMap<String, ConcurrentLinkedQueue<CrashInfo>>> caches = UploadManager.cachedEvents;
        HashMap<Object, HashMap<String, ConcurrentLinkedQueue<CrashInfo>>> copy;
        synchronized (caches) {
            // Swapping under the lock means events cached during the send go into the now-empty
            // map for a later flush.
            copy = new HashMap<>(caches);
            // A new map is generated, so the old one can be cleared safely.
            caches.clear();
        }

        // Without loaded config, every copied event is put back into the cache.
        if (NativeCheck.isConfigLoaded()) {
            for (Map.Entry<Object, HashMap<String, ConcurrentLinkedQueue<CrashInfo>>> entry : copy.entrySet()) {
                HashMap<String, ConcurrentLinkedQueue<CrashInfo>> sub = entry.getValue();
                for (Map.Entry<String, ConcurrentLinkedQueue<CrashInfo>> subItem : sub.entrySet()) {
                    final String scene = subItem.getKey();
                    // Scenes are handled one by one; a failing scene does not stop the others.
                    final ConcurrentLinkedQueue<CrashInfo> list = subItem.getValue();
                    // Scenes not allowed for their target are logged and skipped, and their events
                    // are not put back.
                    if (list != null && (!NativeCheck.isConfigLoaded() || NativeCheck.isAllowed(entry.getKey(), scene))) {
                        try {
                            while (!list.isEmpty()) {
                                final CrashInfo crash = list.poll();
                                if (crash != null) {
                                    // queueEvent may post an async upload once 30 targets have
                                    // pending queues.
                                    queueEvent(entry.getKey(), crash);
                                } else {
                                    break;
                                }
                            }
                        } catch (Throwable e) {
                            // Continue to process the following scenarios.
                        }
                    } else {
                        LogUtils.logPair(StringDecoder.decode(""),
                                StringDecoder.decode("") + scene + StringDecoder.decode(""));
                    }
                }
            }
        } else {
            LogUtils.logPair(StringDecoder.decode(""),
                    StringDecoder.decode(""));
            // Not sendable yet: keep the events cached for the next flush.
            synchronized (caches) {
                caches.putAll(copy);
            }
        }
    }

    private static void uploadAsync() {
        // Only upload once ready and uploading is allowed.
        if (!CallbackRegistry.isReady() || Npth.isStopUpload()) {
            return;
        }
        try {
            // The upload always runs as a separate post on the scheduler thread; a failure to post
            // is ignored.
            TaskExecutor.getScheduler().post(new Runnable() {
                @Override
                public void run() {
                    UploadManager.getInstance().uploadPending();
                }
            });
        } catch (Throwable e) {
        }
    }

    /**
     * Added to the cycle upload.
     */
    public void schedule() {
        // With nothing pending, the first run waits 30 seconds; otherwise it is posted to run as
        // soon as possible.
        if (pendingEvents.isEmpty()) {
            scheduler.postDelayed(uploadRunnable, 30000);
        } else {
            scheduler.post(uploadRunnable);
        }
    }

    public void uploadPending() {

        // The flag is tested and set under the scheduler's lock, so only one caller proceeds and
        // the others return at once instead of waiting.
        synchronized (scheduler) {
            if (uploading) {
                return;
            }
            uploading = true;
        }

        List<CrashInfo> crashes = new LinkedList<>();

        for (Map.Entry<Object, ConcurrentLinkedQueue<CrashInfo>> item : pendingEvents.entrySet()) {
            ConcurrentLinkedQueue<CrashInfo> list = item.getValue();
            Object target = item.getKey();
            // Each pass polls up to 30 events, so 65 queued events become reports of 30, 30 and 5,
            // each with a header built for the target.
            while (!list.isEmpty()) {
                try {
                    for (int i = 0; i < 30 && !list.isEmpty(); i++) {
                        CrashInfo crash = list.poll();
                        crashes.add(crash);
                    }
                    if (!crashes.isEmpty()) {
                        CrashEntity entity = ReporterManager.getInstance().buildMultiReport(crashes
                                , EntityBuilder.createHeader(target));
                        if (entity != null) {
                            LogUtils.logObject(StringDecoder.decode(""));
                            // The report JSON is handed to ReportManager to be saved; sending is
                            // left to that class.
                            ReportManager.getInstance().saveReport(entity.getJson());
                        }
                        crashes.clear();
                    } else {
                        break;
                    }
                } catch (Throwable e) {
                    LogUtils.logWarningException(e);
                }
            }
        }

        // Reached once every target is drained, because failures inside the loop are caught and
        // logged.
        uploading = false;
    }


}
