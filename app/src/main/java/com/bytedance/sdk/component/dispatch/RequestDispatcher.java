/*
 * Runs a dedicated looper thread that drains a shared priority queue. Ordinary items are stored in
 * a cache layer, and control entries change the state code. In both cases, items cached for the
 * current state are read back and sent through a configured router or a task executor. Single
 * items are either batched in pendingRequests or sent at once, depending on priority and event
 * type. Each response code feeds back into handleResultCode, which sets the ThreadManager.instance
 * initialized and released flags. It also schedules delayed retry messages 2 or 3 and wakes a
 * thread blocked on the lock in waitAndRetry. The handler exists only after onLooperPrepared, so
 * the thread must be started before anything that posts messages or checks them.
 */
package com.bytedance.sdk.component.dispatch;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.bytedance.sdk.component.net.ComponentFacade;
import com.bytedance.sdk.component.net.ComponentTask;
import com.bytedance.sdk.component.net.ErrorHandler;
import com.bytedance.sdk.component.net.RuntimeConfig;
import com.bytedance.sdk.component.stats.core.StyleProps;
import com.bytedance.sdk.component.cache.CacheLayer;
import com.bytedance.sdk.component.cache.CompositeCache;
import com.bytedance.sdk.component.stats.core.BatchCallback;
import com.bytedance.sdk.component.stats.core.TaskRouter;
import com.bytedance.sdk.component.stats.core.ThreadManager;
import com.bytedance.sdk.component.logging.LogHelper;
import com.bytedance.sdk.component.logging.ReportLogger;
import com.bytedance.sdk.component.logging.StatsReporter;
import com.bytedance.sdk.component.message.CacheItem;
import com.bytedance.sdk.component.stats.core.model.ControlRequest;
import com.bytedance.sdk.component.task.PriorityTask;

import overlay.StringDecoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

public class RequestDispatcher extends HandlerThread implements Handler.Callback {
    /**
     * Checked by processQueue on each pass. Setting it false lets the loop return after its
     * current poll, which frees the looper to deliver other messages. scheduleMessage only posts a
     * restart while it is false.
     */
    private volatile boolean enabled = true;
    public CacheLayer cache;
    /**
     * Static, so the value is shared by every instance. A current task's error handler overwrites
     * it in batchPendingRequests, and that value then persists.
     */
    private static int batchSize = 10;
    /**
     * Fallback delay for the batch flush message 11, used only when the current task has no error
     * handler.
     */
    private static int batchDelayMillis = 200;
    /**
     * Supplied by the constructor's caller. ControlRequest entries and ordinary items share this
     * one queue.
     */
    private final PriorityBlockingQueue<CacheItem> queue;
    /**
     * Monitor that handleResultCode notifies and waitAndRetry waits on when the state is 2.
     */
    private final Object lock = new Object();
    /**
     * Time of the last scheduled 509 retry; a value of zero means none is recent. A new retry is
     * allowed only 30000 ms after it.
     */
    private volatile long lastBlockedTime = 0;
    /**
     * Time of the last scheduled error retry; a value of zero means none is recent. A new retry is
     * allowed only 15000 ms after it.
     */
    private volatile long lastErrorTime = 0;
    /**
     * Counts consecutive 60 s polls that returned nothing. Any item or control request resets it,
     * and at 4 canFallback may end the loop.
     */
    private final AtomicInteger emptyPollCount = new AtomicInteger(0);
    private final long waitTimeoutMillis = 5000L;
    /**
     * 5000 ms times 1,000,000 gives 5,000,000,000 ns, which is compared against System.nanoTime
     * differences.
     */
    private final long waitTimeoutNanos = waitTimeoutMillis * 1000000L;
    /**
     * Number of sends in flight. It is incremented before a dispatch and decremented when a result
     * arrives or the send throws. canFallback requires it to be zero.
     */
    private final AtomicInteger activeTasks = new AtomicInteger(0);
    /**
     * Items held back for batching. They are sent when the list reaches batchSize, when message 11
     * fires, or when flushPending runs.
     */
    private final List<CacheItem> pendingRequests = new ArrayList<>();
    /**
     * Multiplier source for message 2 delays in sendDelayedMessage. It is reset to zero when the
     * flags clear.
     */
    private final AtomicInteger timeoutRetryCount = new AtomicInteger(0);
    /**
     * Multiplier source for message 3 delays in sendDelayedMessage. It is reset together with
     * timeoutRetryCount.
     */
    private final AtomicInteger errorRetryCount = new AtomicInteger(0);
    private final int modeSingle = 1;
    private final int modeBatch = 2;
    private final int modeRetry = 3;
    /**
     * Null until onLooperPrepared runs. Methods that call it without a null check rely on the
     * looper already running.
     */
    private volatile Handler handler;
    /**
     * Current state code. executeSingle sets it to 4, 5 or 7, control requests set it to their
     * type, and it selects what the cache queries and evicts.
     */
    private volatile int state;
    /**
     * Reloaded from RuntimeConfig on every startDispatch. dispatchGrouped falls back to it for
     * groups that have no interceptor of their own.
     */
    private TaskRouter router;

    /**
     * Only builds the thread and its CompositeCache. The looper starts later, when the caller
     * starts the thread.
     */
    public RequestDispatcher(PriorityBlockingQueue<CacheItem> queue) {
        super(StringDecoder.decode(""));
        this.queue = queue;
        this.cache = new CompositeCache();
    }

    /**
     * Revives dispatching. A dead thread is restarted through ThreadManager. A live but disabled
     * loop gets a control request of type 6, which addControlRequest enqueues regardless of the
     * cache check; its scheduleMessage(3) then posts message 1.
     */
    private void ensureActive() {
        if (!isAlive()) {
            LogHelper.traceInfo(StringDecoder.decode(""));
            ThreadManager.instance.startLooperThread();
        } else if (!isEnabled()) {
            LogHelper.traceInfo(StringDecoder.decode(""));
            addControlRequest(6);
        }
    }

    /**
     * Runs on the looper thread and blocks it until enabled becomes false. Other handler messages
     * therefore wait until this method returns.
     */
    private void processQueue() {
        CacheItem task;
        int queueSize;
        while (isEnabled()) {
            try {
                StatsReporter.add(ThreadManager.flowControl.getLookupCount(), 1);
                // Waits up to 60000 ms; a null result means nothing arrived in that time.
                task = this.queue.poll(60000L, TimeUnit.MILLISECONDS);
                // The size is taken after the poll, so it counts only the entries left behind.
                // handleControl treats 0 as meaning the control entry was the last one.
                queueSize = this.queue.size();
                LogHelper.traceInfo(StringDecoder.decode("") + queueSize);
                // ControlRequest is tested first. A null poll result fails instanceof and falls to
                // the last branch.
                if (task instanceof ControlRequest) {
                    handleControl(task, queueSize);
                } else if (task != null) {
                    // The item is cached under a state derived from the flags, and
                    // dispatchWithRetry then reads back what the cache holds for that state.
                    executeSingle(task);
                    dispatchWithRetry(task);
                } else {
                    int emptyCount = this.emptyPollCount.incrementAndGet();
                    StatsReporter.add(ThreadManager.flowControl.getReceivedBytes(), 1);
                    // Example: the fourth empty poll, about four minutes idle, with activeTasks at
                    // 0 and both flags false, ends the loop for good. If any of those conditions
                    // fails, the loop keeps polling without action.
                    if (canFallback(emptyCount)) {
                        stopDispatching();
                        return;
                    } else if (emptyCount < 4) {
                        LogHelper.traceInfo(StringDecoder.decode("") + emptyCount);
                        this.state = 1;
                        dispatchWithRetry(null);
                    }
                }
            } catch (Throwable e) {
                // Any failure is logged and counted, and the loop continues while it is enabled.
                e.printStackTrace();
                LogHelper.logError(StringDecoder.decode("") + e.getMessage());
                StatsReporter.add(ThreadManager.flowControl.getSslTime(), 1);
            }
        }
    }

    /**
     * Disables the loop and asks ThreadManager to stop its threads; processQueue returns right
     * after this call.
     */
    private void stopDispatching() {
        StatsReporter.add(ThreadManager.flowControl.getRetryBytes(), 1);
        setEnabled(false);
        ThreadManager.instance.stopThreads();
        LogHelper.logWarning(StringDecoder.decode(""));
    }

    /**
     * Acts only when 100 or more entries wait, and then takes exactly 100. For example, 250
     * entries leave 150 behind. Non-control items are cached without being sent, and control
     * requests taken here are dropped after a log line.
     */
    private void drainQueue() {
        int count = this.queue.size();
        if (count >= 100) {
            for (int i = 0; i < 100; ++i) {
                CacheItem cacheItem = this.queue.poll();
                if (cacheItem instanceof ControlRequest) {
                    LogHelper.traceInfo(StringDecoder.decode(""));
                } else if (cacheItem != null) {
                    executeSingle(cacheItem);
                } else {
                    LogHelper.logError(StringDecoder.decode(""));
                }
            }
        }
    }

    /**
     * True only when the initialized flag is set and the state is 2, 4, 5, 6 or 7; with state 1 or
     * 3 it is false.
     */
    private boolean isDegraded() {
        return ThreadManager.instance.initialized &&
                (state == 4 || state == 7 || state == 6 || state == 5 || state == 2);
    }

    /**
     * Disables the loop only when the queue is empty, a flush message 11 is pending and the loop
     * is enabled. processQueue can then return so the looper can deliver that flush.
     */
    private void flushWhenIdle() {
        try {
            if (queue.size() == 0 && handler.hasMessages(11) && isEnabled()) {
                setEnabled(false);
                LogHelper.traceWithTag(StringDecoder.decode(""), StringDecoder.decode(""));
            } else {
                LogHelper.traceWithTag(StringDecoder.decode(""), StringDecoder.decode(""));
            }
        } catch (Exception e) {
            LogHelper.logError(e.getMessage());
        }
    }

    /**
     * Called after each batch send. It first lets a pending flush proceed or requests a loop
     * restart. When the state is 2, it then blocks the calling thread for up to 5 s waiting for
     * handleResultCode to notify.
     */
    private void waitAndRetry() {
        if (handler.hasMessages(11)) {
            flushWhenIdle();
        } else {
            // scheduleMessage(1) posts message 1 only if the loop is currently disabled.
            scheduleMessage(1);
        }

        LogHelper.traceInfo(StringDecoder.decode("") + state);
        StatsReporter.add(ThreadManager.flowControl.getOpenCount(), 1);
        if (state == 2) {
            StatsReporter.add(ThreadManager.flowControl.getRequestTime(), 1);
            // wait must hold the monitor. handleResultCode takes the same lock before calling
            // notify.
            synchronized (lock) {
                try {
                    long startTime = System.nanoTime();
                    lock.wait(waitTimeoutMillis);
                    long elapsedTime = System.nanoTime() - startTime;
                    LogHelper.traceInfo(StringDecoder.decode("") +
                            elapsedTime + StringDecoder.decode("") +
                            startTime + StringDecoder.decode("") +
                            (ThreadManager.instance.initialized || ThreadManager.instance.released));

                    // A wake within 50 ms of the 5 s limit counts as a timeout. For example,
                    // 4,960,000,000 ns elapsed leaves 40,000,000 ns, which is below 50,000,000, so
                    // no new control request is queued.
                    if (elapsedTime >= waitTimeoutNanos || (waitTimeoutNanos - elapsedTime) < 50000000L) {
                        LogHelper.logError(StringDecoder.decode(""));
                        StatsReporter.add(ThreadManager.flowControl.getReceiveTime(), 1);
                        return;
                    }

                    // The response set a retry flag, so further sending waits for the delayed
                    // retry message.
                    if (ThreadManager.instance.initialized || ThreadManager.instance.released) {
                        StatsReporter.add(ThreadManager.flowControl.getFlushCount(), 1);
                        LogHelper.logError(StringDecoder.decode(""));
                        return;
                    }

                    LogHelper.logWarning(StringDecoder.decode(""));
                    StatsReporter.add(ThreadManager.flowControl.getConnectTime(), 1);
                    // The last response left both flags clear, so another state 2 control request
                    // is queued to keep draining the cache.
                    addControlRequest(2);

                } catch (InterruptedException e) {
                    LogHelper.logError(StringDecoder.decode("") + e.getMessage());
                    e.printStackTrace();
                }
            }
        }
    }

    // Message 1 runs the queue loop, 2 and 3 are delayed retries, 11 flushes the pending batch.
    @Override
    public boolean handleMessage(Message msg) {
        int type = msg.what;

        if (type != 1) {
            if (type != 2 && type != 3) {
                if (type != 11) {
                    return true;
                }

                try {
                    LogHelper.traceWithTag(StringDecoder.decode(""), StringDecoder.decode(""));
                    // The pending list is copied and cleared before sending, so items batched
                    // during the send start a fresh batch.
                    List<CacheItem> copy = new ArrayList<>(this.pendingRequests);
                    this.pendingRequests.clear();
                    startDispatch(copy, false, StringDecoder.decode(""));
                    waitAndRetry();
                } catch (Throwable e) {
                    LogHelper.logError(StringDecoder.decode("") + e.getMessage());
                }
                return true;
            }

            try {
                LogHelper.traceInfo(StringDecoder.decode(""));
                handleTimeoutRetry();
            } catch (Throwable e) {
                LogHelper.logError(StringDecoder.decode("") + e.getMessage());
            }
            return true;
        }

        try {
            LogHelper.traceInfo(StringDecoder.decode(""));
            StatsReporter.add(ThreadManager.flowControl.getSendTime(), 1);
            // Re-enables the loop before entering it. Otherwise a loop that flushWhenIdle or
            // batchPendingRequests had disabled would exit at once.
            setEnabled(true);
            processQueue();
        } catch (Throwable e) {
            LogHelper.logError(StringDecoder.decode("") + e.getMessage());
        }
        return true;
    }

    @Override
    public void onLooperPrepared() {
        super.onLooperPrepared();
        // Binding the handler to this thread's looper makes every message run here. Posting
        // message 1 immediately starts the queue loop.
        this.handler = new Handler(this.getLooper(), this);
        ThreadManager.instance.setHandler(this.handler);
        this.handler.sendEmptyMessage(1);
        LogHelper.traceInfo(StringDecoder.decode(""));
    }

    /**
     * Static setter that affects every instance. A task error handler's delay takes precedence
     * when one exists.
     */
    public static void setBatchDelay(int delay) {
        batchDelayMillis = delay;
        LogHelper.traceTagged(StringDecoder.decode(""), StringDecoder.decode("") + delay);
    }

    /**
     * Static setter. batchPendingRequests overwrites this value whenever the current task has an
     * error handler.
     */
    public static void setBatchSize(int size) {
        batchSize = size;
        LogHelper.traceTagged(StringDecoder.decode(""), StringDecoder.decode("") + size);
    }

    /**
     * Handles retry messages 2 and 3. It makes sure the thread and loop are running, then queues
     * control type 1, which addControlRequest admits only if the cache check passes.
     */
    private void handleTimeoutRetry() {
        LogHelper.traceInfo(StringDecoder.decode(""));
        ensureActive();
        StatsReporter.add(ThreadManager.flowControl.getReadTime(), 1);
        addControlRequest(1);
    }

    /**
     * Posts message 1 only when the loop is disabled and no message 1 is already queued, so at
     * most one restart waits at a time. The type only chooses which counter to bump. A running
     * loop needs no message because it polls the queue itself.
     */
    private void scheduleMessage(int type) {
        if (!isEnabled()) {
            if (handler == null) {
                return;
            }

            StatsReporter.add(ThreadManager.flowControl.getCloseCount(), 1);
            if (!handler.hasMessages(1)) {
                if (type == 1) {
                    StatsReporter.add(ThreadManager.flowControl.getResponseCount(), 1);
                } else if (type == 2) {
                    StatsReporter.add(ThreadManager.flowControl.getPendingTime(), 1);
                } else if (type == 3) {
                    StatsReporter.add(ThreadManager.flowControl.getIdleTime(), 1);
                }
                handler.sendEmptyMessage(1);
            }
        } else {
            StatsReporter.add(ThreadManager.flowControl.getAckCount(), 1);
        }
    }

    public void setEnabled(boolean isEnabled) {
        this.enabled = isEnabled;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    /**
     * Type 6 is queued regardless of the check, and other types only when canServeFromCache
     * passes. The check calls cache.evict, so it runs for every type.
     */
    public void addControlRequest(int type) {
        try {
            boolean canExecute = canServeFromCache(type, ThreadManager.instance.initialized);
            LogHelper.logWarning(StringDecoder.decode("") + canExecute + " " + type);
            if (type == 6 || canExecute) {
                ControlRequest request = new ControlRequest();
                request.setControlType(type);
                this.queue.add(request);
                scheduleMessage(3);
            }
        } catch (Throwable e) {
            LogHelper.logError(e.getMessage());
        }
    }

    /**
     * Reads items back from the cache for the current state and routes them. When the mode is
     * normal and the config is initialized, it does nothing.
     */
    private void dispatchWithRetry(CacheItem item) {
        if (ReportLogger.isNormalMode() && RuntimeConfig.getInstance().isInitialized()) {
            LogHelper.logWarning(StringDecoder.decode(""));
            return;
        }

        // In a degraded state, a non-empty queue or a pending message 2 stops the attempt.
        // Otherwise the flags and retry bookkeeping are cleared before sending.
        if (isDegraded()) {
            LogHelper.logWarning(StringDecoder.decode("") +
                    ReportLogger.getStatusName(state));
            StatsReporter.add(ThreadManager.flowControl.getIoQueueSize(), 1);

            if (queue.size() != 0) {
                return;
            }

            if (handler.hasMessages(2)) {
                setEnabled(false);
                return;
            }

            // Clearing initialized here changes what isDegraded and the following
            // canServeFromCache call see.
            ThreadManager.instance.initialized = false;
            lastErrorTime = 0;
            lastBlockedTime = 0;
            timeoutRetryCount.set(0);
            errorRetryCount.set(0);
        }

        int attempts = 0;
        boolean canExecute;

        do {
            // Rechecked on each pass with the current state, since routing can change it.
            canExecute = canServeFromCache(state, ThreadManager.instance.initialized);
            ReportLogger.logRequestState(canExecute, state, item);
            StatsReporter.add(ThreadManager.flowControl.getBufferCount(), 1);

            if (canExecute) {
                List<CacheItem> items = cache.query(state, -1, null);

                if (items != null) {
                    LogHelper.traceTagged(StringDecoder.decode(""),
                            StringDecoder.decode("") + items.size() + StringDecoder.decode("") + attempts);
                    routeRequests(items);
                } else {
                    LogHelper.traceTagged(StringDecoder.decode(""), StringDecoder.decode(""));
                    flushWhenIdle();
                }
            } else {
                flushWhenIdle();
            }

            attempts++;
            LogHelper.traceTagged(StringDecoder.decode(""),
                    StringDecoder.decode("") + attempts + StringDecoder.decode("") + canExecute);
        } while (canExecute && attempts <= 6);
    }

    /**
     * Returns false and logs when there is no current task or the task is not enabled for the
     * context. Otherwise the answer comes from cache.evict with the given state and flag. The
     * parameter shadows the state field.
     */
    public boolean canServeFromCache(int state, boolean forceRetry) {
        StyleProps task = RuntimeConfig.getInstance().getCurrentTask();
        if (task != null && task.isEnabled(RuntimeConfig.getInstance().getContext())) {
            return cache.evict(state, forceRetry);
        } else {
            LogHelper.logError(StringDecoder.decode(""));
            return false;
        }
    }

    /**
     * Null items are ignored. Single items skip the queue and cache and are sent at once. That
     * requires the handler, so the looper must be prepared, or the item is dropped with an error
     * log. Other items are queued, and the loop is woken if it is idle.
     */
    public void enqueueRequest(final CacheItem item, boolean isSingle) {
        if (item == null) {
            return;
        }

        LogHelper.traceInfo(StringDecoder.decode("") + isSingle +
                StringDecoder.decode("") + enabled +
                StringDecoder.decode("") + item.getEventType());

        if (isSingle) {
            if (handler != null) {
                ArrayList<CacheItem> singleItem = new ArrayList<>(1);
                singleItem.add(item);
                startDispatch(singleItem, true, StringDecoder.decode(""));
            } else {
                LogHelper.logError(StringDecoder.decode(""));
            }
        } else {
            this.queue.add(item);
            scheduleMessage(2);
        }
    }

    /**
     * When the control entry was the last one in the queue, its type becomes the state, and every
     * type except 6 triggers a dispatch. When entries remain, only types 1 and 2 act; other types
     * are discarded without changing the state.
     */
    private void handleControl(CacheItem item, int queueSize) {
        emptyPollCount.set(0);
        LogHelper.traceInfo(StringDecoder.decode(""));

        if (queueSize == 0) {
            int controlType = ((ControlRequest) item).getControlType();
            state = controlType;

            if (controlType != 6) {
                StatsReporter.add(ThreadManager.flowControl.getSentBytes(), 1);
                dispatchWithRetry(item);
            }
        } else {
            ControlRequest controlRequest = (ControlRequest) item;
            if (controlRequest.getControlType() == 1) {
                state = 1;
                dispatchWithRetry(item);
            } else if (controlRequest.getControlType() == 2) {
                LogHelper.traceInfo(StringDecoder.decode("") + queueSize);
                // With 100 or more entries still waiting, 100 of them are cached first so that the
                // state 2 dispatch can include them.
                drainQueue();
                LogHelper.traceInfo(StringDecoder.decode("") + queueSize);
                state = 2;
                dispatchWithRetry(item);
            }
        }
    }

    /**
     * Example: emptyCount 4 with activeTasks 0 and both flags false returns true. A single send
     * still in flight keeps the loop alive.
     */
    private boolean canFallback(int emptyCount) {
        return emptyCount >= 4 && activeTasks.get() == 0 &&
                !ThreadManager.instance.initialized &&
                !ThreadManager.instance.released;
    }

    /**
     * Adds the items to the pending batch and sends it once it reaches batchSize. For example,
     * with batchSize 10, nine pending items plus one new item give 10, so the batch goes out
     * immediately. Below the limit, with an empty queue, it arms a delayed flush. With items still
     * queued, it waits for the next pass.
     */
    private void batchPendingRequests(List<CacheItem> items) {
        this.pendingRequests.addAll(items);
        LogHelper.traceTagged(StringDecoder.decode(""),
                StringDecoder.decode("") + pendingRequests.size());

        StyleProps task = RuntimeConfig.getInstance().getCurrentTask();
        if (task != null && task.getErrorHandler() != null) {
            // Writes into the static field, so the error handler's value stays in effect for later
            // calls.
            batchSize = task.getErrorHandler().getBatchSize();
        }

        if (this.pendingRequests.size() >= batchSize) {
            if (handler.hasMessages(11)) {
                // The batch is sent now, so a pending delayed flush would only find an empty list.
                handler.removeMessages(11);
            }

            List<CacheItem> batch = new ArrayList<>(this.pendingRequests);
            this.pendingRequests.clear();
            startDispatch(batch, false, StringDecoder.decode(""));
            waitAndRetry();
            LogHelper.traceTagged(StringDecoder.decode(""),
                    StringDecoder.decode("") + batchSize);
        } else if (queue.size() == 0) {
            // Disabling the loop lets processQueue return, so the looper can deliver the delayed
            // message 11.
            setEnabled(false);

            if (handler.hasMessages(11)) {
                handler.removeMessages(11);
            }

            if (handler.hasMessages(1)) {
                // Removing a queued restart keeps the loop from re-entering before the flush runs.
                // A later enqueueRequest can post it again.
                handler.removeMessages(1);
            }

            long delay = batchDelayMillis;
            if (task != null && task.getErrorHandler() != null) {
                delay = task.getErrorHandler().getBatchDelay();
            }

            // Any earlier message 11 was removed above, so each new item restarts the delay
            // window.
            handler.sendEmptyMessageDelayed(11, delay);
            LogHelper.traceTagged(StringDecoder.decode(""),
                    StringDecoder.decode("") + delay);
        } else {
            LogHelper.traceWithTag(StringDecoder.decode(""),
                    StringDecoder.decode("") + enabled + " " + pendingRequests.size());
        }
    }

    /**
     * The state is picked from the flags: initialized gives 5, released gives 7, and neither gives
     * 4. The item is cached under that state, so the following dispatch queries it back.
     */
    private void executeSingle(CacheItem item) {
        emptyPollCount.set(0);
        if (ThreadManager.instance.initialized) {
            state = 5;
        } else if (ThreadManager.instance.released) {
            state = 7;
        } else {
            state = 4;
        }

        StatsReporter.add(ThreadManager.flowControl.getPendingCount(), 1);
        cache.put(item, state);
        ReportLogger.attachTimingInfo(item);
    }

    /**
     * The existing pending batch goes out before the given items, which keeps earlier batched
     * items ahead of them.
     */
    private void flushWithReason(List<CacheItem> items, String reason) {
        flushPending(reason);
        startDispatch(items, false, reason);
        waitAndRetry();
    }

    /**
     * An empty list only triggers flushWhenIdle. Lists with several items, or any list in disabled
     * mode, are sent at once. A single item is routed by priority and event type.
     */
    private void routeRequests(List<CacheItem> items) {
        if (items.size() == 0) {
            flushWhenIdle();
            LogHelper.traceWithTag(StringDecoder.decode(""), StringDecoder.decode(""));
            return;
        }

        ReportLogger.reportBatchSent(items, queue.size());

        // Size 0 returned above, so this branch sees exactly one item.
        if (items.size() <= 1 && !ReportLogger.isDisabledMode()) {
            CacheItem item = items.get(0);
            if (item == null) {
                LogHelper.traceWithTag(StringDecoder.decode(""), StringDecoder.decode(""));
                return;
            }

            // Priority is tested first, so a priority 1 item is sent at once whatever its event
            // type.
            if (item.getPriority() == 1) {
                flushWithReason(items, StringDecoder.decode(""));
                LogHelper.traceTagged(StringDecoder.decode(""), StringDecoder.decode(""));
            } else if (item.getEventType() == 0 && item.getPriority() == 2) {
                if (item.getSubType() == 3) {
                    flushWithReason(items, StringDecoder.decode(""));
                } else {
                    batchPendingRequests(items);
                }
            } else if (item.getEventType() == 1) {
                LogHelper.traceTagged(StringDecoder.decode(""), StringDecoder.decode(""));
                flushWithReason(items, StringDecoder.decode(""));
            } else if (item.getEventType() == 3) {
                flushWithReason(items, StringDecoder.decode(""));
            } else if (item.getEventType() == 2) {
                LogHelper.traceTagged(StringDecoder.decode(""), StringDecoder.decode(""));
                flushWithReason(items, StringDecoder.decode(""));
            } else {
                // Items with any other event type are not sent here; only a log line is written.
                LogHelper.traceWithTag(StringDecoder.decode(""), StringDecoder.decode(""));
            }
        } else {
            LogHelper.traceTagged(StringDecoder.decode(""), StringDecoder.decode(""));
            flushWithReason(items, StringDecoder.decode(""));
        }
    }

    /**
     * Splits the items by group id and routes each group. A group with an interceptor registered
     * for its id uses that interceptor, and the others use the shared router. Every callback
     * decrements activeTasks and then passes each non-null result to handleResponse with the
     * original start time.
     */
    private void dispatchGrouped(final List<CacheItem> items, final boolean isSingle, final long startTime) {
        activeTasks.incrementAndGet();
        StatsReporter.add(ThreadManager.flowControl.getCacheMissCount(), 1);

        try {
            final Map<Integer, List<CacheItem>> groups = new HashMap<>();

            for (CacheItem item : items) {
                // Null items fall into group 0 and are still passed to the router.
                int taskId = item == null ? 0 : item.getGroupId();
                if (groups.get(taskId) == null) {
                    groups.put(taskId, new ArrayList<CacheItem>());
                }
                groups.get(taskId).add(item);
            }

            for (int key : groups.keySet()) {
                // Group 0 never looks up an interceptor.
                if (key != 0 && RuntimeConfig.getInstance().getInterceptors() != null &&
                        RuntimeConfig.getInstance().getInterceptors().get(key) != null) {
                    TaskRouter routerInterceptor = RuntimeConfig.getInstance().getInterceptors().get(key);
                    routerInterceptor.route(groups.get(key), new BatchCallback() {
                        @Override
                        public void onResult(List<BatchResult> results) {
                            try {
                                activeTasks.decrementAndGet();
                                if (results == null || results.size() == 0) {
                                    return;
                                }

                                for (int i = 0, size = results.size(); i < size; i++) {
                                    BatchResult result = results.get(i);
                                    if (result != null) {
                                        ResponseResult responseResult = result.getResult();
                                        List<CacheItem> batchItems = result.getItems();
                                        RequestDispatcher.this.handleResponse(isSingle, responseResult, batchItems, startTime);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } else {
                    router.route(groups.get(key), new BatchCallback() {
                        @Override
                        public void onResult(List<BatchResult> results) {
                            try {
                                activeTasks.decrementAndGet();
                                if (results == null || results.size() == 0) {
                                    return;
                                }

                                for (int i = 0, size = results.size(); i < size; i++) {
                                    BatchResult result = results.get(i);
                                    if (result != null) {
                                        ResponseResult responseResult = result.getResult();
                                        List<CacheItem> batchItems = result.getItems();
                                        RequestDispatcher.this.handleResponse(isSingle, responseResult, batchItems, startTime);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        } catch (Exception e) {
            // Routing failed, so the count taken at the start is released here.
            LogHelper.logError(StringDecoder.decode("") + e.getMessage());
            StatsReporter.add(ThreadManager.flowControl.getSslTime(), 1);
            activeTasks.decrementAndGet();
        }
    }

    /**
     * Cancels the delayed flush because the batch is being sent now. When nothing is pending, it
     * only logs the reason.
     */
    private void flushPending(String reason) {
        if (handler.hasMessages(11)) {
            handler.removeMessages(11);
            LogHelper.traceWithTag(StringDecoder.decode(""), StringDecoder.decode(""));
        }

        if (this.pendingRequests.size() != 0) {
            List<CacheItem> batch = new ArrayList<>(this.pendingRequests);
            this.pendingRequests.clear();
            startDispatch(batch, false, StringDecoder.decode("") + reason);
            waitAndRetry();
            LogHelper.logWarningWithTag(StringDecoder.decode(""),
                    StringDecoder.decode("") + batch.size());
        } else {
            LogHelper.traceWithTag(StringDecoder.decode(""),
                    StringDecoder.decode("") + reason);
        }
    }

    private void startDispatch(final List<CacheItem> items, final boolean isSingle, final String tag) {
        // Wall-clock start time, handed down to the result reporting.
        long startTime = System.currentTimeMillis();
        ReportLogger.reportBatch(items, state, tag);
        // The router is reread on every dispatch, so a newly configured interceptor applies to the
        // next send.
        router = RuntimeConfig.getInstance().getInterceptor();

        if (router != null) {
            dispatchGrouped(items, isSingle, startTime);
        } else {
            executeOnExecutor(items, isSingle, startTime);
        }
    }

    /**
     * Runs the send on the current task's executor, or on its priority executor when the first
     * item has priority 1. With no current task, or a null executor, the items are not sent and
     * activeTasks is unchanged.
     */
    private void executeOnExecutor(final List<CacheItem> items, final boolean isSingle, final long startTime) {
        StyleProps task = RuntimeConfig.getInstance().getCurrentTask();
        if (task != null) {
            Executor executor = task.getExecutor();

            // items.get(0) requires a non-empty list; an empty list throws here.
            if (items.get(0).getPriority() == 1) {
                executor = task.getPriorityExecutor();
            }

            if (executor == null) {
                return;
            }

            activeTasks.incrementAndGet();
            executor.execute(new PriorityTask(StringDecoder.decode("")) {
                @Override
                public void run() {
                    // The state field is read when the task runs, not when it was submitted.
                    RequestDispatcher.this.sendRequests(items, isSingle, startTime, RequestDispatcher.this.state);
                }
            });
        }
    }

    /**
     * The first item's event type decides the path for the whole list. Type 0 is sent as the item
     * list and notifies listeners. Any other type is wrapped as a JSON array of each item's toJson
     * inside one object.
     */
    private void sendRequests(List<CacheItem> items, boolean isSingle, long startTime, int state) {
        try {
            CacheItem item = items.get(0);
            StatsReporter.add(ThreadManager.flowControl.getCacheMissCount(), 1);
            ResponseResult response;

            if (item.getEventType() == 0) {
                response = RuntimeConfig.getEngine().send(items);
                notifyListeners(response, items);

                if (response != null) {
                    ReportLogger.reportBatchSent(items, response.count);
                }
            } else {
                JSONObject data = new JSONObject();
                try {
                    JSONArray array = new JSONArray();
                    for (CacheItem cacheItem : items) {
                        array.put(cacheItem.toJson());
                    }
                    data.put(StringDecoder.decode(""), array);
                } catch (Exception e) {
                    LogHelper.logError(StringDecoder.decode("") + e.getMessage());
                }
                response = RuntimeConfig.getEngine().send(data);
            }

            // The counter is released before handleResponse, so canFallback sees the send as
            // finished even while the result is handled.
            this.activeTasks.decrementAndGet();
            handleResponse(isSingle, response, items, startTime);
        } catch (Throwable e) {
            LogHelper.logError(StringDecoder.decode("") + e.getMessage());
            StatsReporter.add(ThreadManager.flowControl.getSslTime(), 1);
            this.activeTasks.decrementAndGet();
        }
    }

    /**
     * Acts only on a successful response, and only for priority 1 items. For example, two such
     * items and three non-null tasks give six onEvent calls.
     */
    private void notifyListeners(ResponseResult response, List<CacheItem> items) {
        if (response != null && response.success) {
            List<ComponentTask> tasks = ComponentFacade.getTasks();
            if (items != null && tasks != null && tasks.size() != 0) {
                for (CacheItem item : items) {
                    if (item.getPriority() == 1) {
                        String dataType = ReportLogger.getPayloadString(item);
                        String payload = ReportLogger.extractPayloadValue(item);

                        for (ComponentTask task : tasks) {
                            if (task != null) {
                                task.onEvent(dataType, payload);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Results with isSingle set, and null results, produce nothing further.
     */
    private void handleResponse(boolean isSingle, ResponseResult result, List<CacheItem> items, long startTime) {
        if (!isSingle && result != null) {
            int statusCode = result.code;
            int resultCode = -2;

            // Normalization examples: a skipped response becomes -1, code -5 becomes -2, and 510
            // or 511 become -2. Under the rule below, 200 and 509 pass through, while an
            // unsuccessful 503 or 600 becomes -2.
            if (result.skipped) {
                statusCode = -1;
            } else if (statusCode < 0) {
                statusCode = -2;
            }

            if (statusCode == 510 || statusCode == 511) {
                statusCode = -2;
            }

            // Codes 500..508 and above 513 are reported as -2 unless the response succeeded
            if (result.success || (statusCode < 500 || statusCode >= 509) && statusCode <= 513) {
                resultCode = statusCode;
            }

            if (items != null) {
                LogHelper.traceInfo(StringDecoder.decode("") + resultCode +
                        StringDecoder.decode("") + items.size() +
                        StringDecoder.decode("") + activeTasks.get());
            }

            handleResultCode(resultCode, items, startTime);
        }
    }

    /**
     * Needs the handler and accepts only types 2 and 3; any other type is only logged. Each call
     * bumps the counter for its type, and those counters are reset when the flags clear.
     */
    public void sendDelayedMessage(int messageType, long delay) {
        if (handler == null) {
            LogHelper.logError(StringDecoder.decode(""));
            return;
        }

        Message message = Message.obtain();
        message.what = messageType;

        // The delay grows with the retry count, cycling through 1..4 times the base delay
        if (messageType == 2) {
            int count = timeoutRetryCount.incrementAndGet();
            // Example with a 30000 ms base: counts 1, 2, 3 and 4 give 30, 60, 90 and 120 s, and
            // count 5 returns to 30 s.
            long actualDelay = ((count - 1) % 4 + 1) * delay;
            LogHelper.traceInfo(StringDecoder.decode("") + messageType +
                    StringDecoder.decode("") + count +
                    StringDecoder.decode("") + actualDelay);
            handler.sendMessageDelayed(message, actualDelay);
        } else if (messageType == 3) {
            int count = errorRetryCount.incrementAndGet();
            LogHelper.traceInfo(StringDecoder.decode("") + messageType +
                    StringDecoder.decode("") + count);
            // Same cycle for errors: with a 15000 ms base, the delays run 15, 30, 45 and 60 s,
            // then repeat.
            handler.sendMessageDelayed(message, ((count - 1) % 4 + 1) * delay);
        } else {
            LogHelper.logError(StringDecoder.decode(""));
        }
    }

    /**
     * Runs on executor or callback threads under the lock. It reports the result, removes the
     * items from the cache by code and informs the task's error handler. It then sets the flags
     * and retries by code. Codes outside the cases below are only reported.
     */
    private void handleResultCode(int resultCode, List<CacheItem> items, long startTime) {
        synchronized (lock) {
            if (items == null || handler == null) {
                return;
            }

            ReportLogger.reportResult(resultCode, items, startTime);
            cache.removeAll(resultCode, items);

            StyleProps task = RuntimeConfig.getInstance().getCurrentTask();
            if (task != null) {
                ErrorHandler errorHandler = task.getErrorHandler();
                if (errorHandler != null) {
                    errorHandler.onResult(resultCode, items);
                }
            }

            switch (resultCode) {
                case -2:
                case 0:
                    // Error path: released mode. A message 3 retry follows unless one is already
                    // queued.
                    ThreadManager.instance.initialized = false;
                    ThreadManager.instance.released = true;
                    if (handler.hasMessages(3)) {
                        LogHelper.traceInfo(StringDecoder.decode(""));
                        return;
                    }

                    // Throttle: a second error within 15 s of the last scheduled retry is ignored.
                    // For example, errors 5 s apart schedule only once.
                    if (System.currentTimeMillis() - lastErrorTime < 15000L) {
                        LogHelper.traceInfo(StringDecoder.decode(""));
                        return;
                    }

                    lastErrorTime = System.currentTimeMillis();
                    if (handler.hasMessages(2)) {
                        // The error retry replaces any pending 509 retry.
                        handler.removeMessages(2);
                    }
                    sendDelayedMessage(3, 15000L);
                    break;

                case -1:
                case 200:
                    // Success only matters when coming out of a retry mode. It then clears both
                    // flags and all retry bookkeeping, and queues control 2 to resume draining.
                    if (ThreadManager.instance.initialized || ThreadManager.instance.released) {
                        ThreadManager.instance.initialized = false;
                        ThreadManager.instance.released = false;
                        if (handler.hasMessages(2)) {
                            handler.removeMessages(2);
                        }
                        if (handler.hasMessages(3)) {
                            handler.removeMessages(3);
                        }
                        lastErrorTime = 0;
                        lastBlockedTime = 0;
                        timeoutRetryCount.set(0);
                        errorRetryCount.set(0);
                        LogHelper.traceInfo(StringDecoder.decode(""));
                        StatsReporter.add(ThreadManager.flowControl.getDnsTime(), 1);
                        addControlRequest(2);
                    }
                    break;

                case 509:
                    // 509 marks initialized mode, which makes later executeSingle calls use state
                    // 5.
                    ThreadManager.instance.initialized = true;
                    ThreadManager.instance.released = false;
                    LogHelper.traceInfo(StringDecoder.decode(""));

                    if (handler.hasMessages(2)) {
                        LogHelper.traceInfo(StringDecoder.decode(""));
                        return;
                    }

                    // At most one 509 retry is scheduled per 30 s; later 509s in that window are
                    // ignored.
                    if (System.currentTimeMillis() - lastBlockedTime < 30000L) {
                        LogHelper.traceInfo(StringDecoder.decode(""));
                        return;
                    }

                    lastBlockedTime = System.currentTimeMillis();
                    LogHelper.traceInfo(StringDecoder.decode(""));
                    if (handler.hasMessages(3)) {
                        // The 509 retry replaces any pending error retry.
                        handler.removeMessages(3);
                    }
                    sendDelayedMessage(2, 30000L);
                    break;
            }

            // Wakes a thread waiting in waitAndRetry. The early returns above skip this step, so
            // such a waiter then wakes by its 5 s timeout.
            if (state == 2) {
                LogHelper.traceInfo(StringDecoder.decode(""));
                lock.notify();
            }
        }

        LogHelper.traceDebug(StringDecoder.decode("") + enabled +
                StringDecoder.decode("") + queue.size() + " " + state);
    }
}
