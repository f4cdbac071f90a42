/*
 * Owns one RequestDispatcher thread and the priority queue it consumes, as a process-wide
 * singleton. enqueue starts the thread on demand, updates flow-control counters and passes each
 * item on. Every 200th counted item also triggers an encrypted flow-control report through the
 * same thread. Calls made on the main thread are moved to an executor taken from the current
 * runtime task. stopThreads clears the thread reference, so a later enqueue or initThreads builds
 * a new one.
 */
package com.bytedance.sdk.component.stats.core;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.component.net.ComponentFacade;
import com.bytedance.sdk.component.net.Decryptor;
import com.bytedance.sdk.component.net.RuntimeConfig;
import com.bytedance.sdk.component.stats.report.counter.ReportCounters;
import com.bytedance.sdk.component.dispatch.RequestDispatcher;
import com.bytedance.sdk.component.logging.LogHelper;
import com.bytedance.sdk.component.logging.StatsReporter;
import com.bytedance.sdk.component.message.CacheItem;
import com.bytedance.sdk.component.task.PriorityTask;
import overlay.Lookup;

import java.util.Comparator;
import java.util.concurrent.Executor;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicLong;

public class ThreadManager {
    /**
     * Taken once, when the class is loaded.
     */
    public static final long startTime = System.currentTimeMillis();
    public volatile boolean initialized = false;
    public volatile boolean released = false;
    public static final AtomicLong taskCounter = new AtomicLong(0);
    public static final AtomicLong completedCounter = new AtomicLong(0);
    /**
     * Set by dispatch whenever an item's config has a batch size of 1.
     */
    public static long lastTaskTime = 0;
    /**
     * Volatile so the unsynchronized null checks in the double-checked blocks see writes made
     * under the lock.
     */
    private volatile RequestDispatcher looperThread;
    private volatile Handler handler;
    public static final ReportCounters flowControl = new ReportCounters();
    public static final CacheMetricValues CacheMetricValues = new CacheMetricValues();
    /**
     * Sole instance; the constructor is private.
     */
    public static final ThreadManager instance = new ThreadManager();

    private final Comparator<CacheItem> taskComparator = new Comparator<CacheItem>() {
        @Override
        public int compare(final CacheItem item1, final CacheItem item2) {
            return compareTasks(item1, item2);
        }
    };
    /**
     * Holds at least 8 items before growing, ordered by compareTasks; the head is the least item,
     * and this queue is what the dispatcher thread is built with.
     */
    private final PriorityBlockingQueue<CacheItem> taskQueue =
            new PriorityBlockingQueue<CacheItem>(8, taskComparator);

    private ThreadManager() {
    }

    /**
     * The thread must be started first, because sendPing reads looperThread and does nothing when
     * it is null.
     */
    public void initThreads() {
        startLooperThread();
        sendPing();
    }

    /**
     * Checked again under the lock so two concurrent stops do not both shut the thread down.
     * quitSafely exists only from API 18 on; it still delivers messages already due, while quit
     * drops all of them.
     */
    public void stopThreads() {
        if (looperThread != null && looperThread.isAlive()) {
            synchronized (this) {
                if (looperThread != null && looperThread.isAlive()) {
                    if (handler != null) {
                        handler.removeCallbacksAndMessages(null);
                    }
                    looperThread.setEnabled(false);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        looperThread.quitSafely();
                    } else {
                        looperThread.quit();
                    }
                    looperThread = null;
                }
            }
        }
    }

    /**
     * Returns true only when this call created and started the thread; false when one already
     * exists, the config is missing, or construction threw, in which case the error is logged.
     */
    public boolean startLooperThread() {
        try {
            if (looperThread == null && !ComponentFacade.isConfigMissing()) {
                synchronized (this) {
                    if (looperThread == null) {
                        // start looper thread
                        LogHelper.traceInfo(Lookup.decode(""));
                        looperThread = new RequestDispatcher(taskQueue);
                        looperThread.start();
                        return true;
                    }
                }
            }
        } catch (Throwable e) {
            LogHelper.logError(e.getMessage());
        }
        return false;
    }

    /**
     * Reads looperThread once, so the task sees one fixed reference even if the field changes. On
     * the main thread, control request 2 is handed to the current task's executor, or to its
     * fallback. With no current task, only a warning is logged.
     */
    public void sendPing() {
        StatsReporter.increment(ThreadManager.flowControl.getWriteTime(), 1);
        LogHelper.logWarning(Lookup.decode(""));

        final RequestDispatcher shellTask = looperThread;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            final Decryptor curConfig = RuntimeConfig.getInstance().getCurrentTask();
            if (curConfig != null) {
                Executor executor = curConfig.getExecutor();
                if (executor == null) {
                    executor = curConfig.getFallbackExecutor();
                }
                if (executor != null) {
                    executor.execute(new PriorityTask(Lookup.decode("")) {
                        @Override
                        public void run() {
                            if (shellTask != null) {
                                shellTask.addControlRequest(2);
                            }
                        }
                    });
                }
            } else {
                LogHelper.logWarning(Lookup.decode(""));
            }
        } else {
            if (shellTask != null) {
                shellTask.addControlRequest(2);
            }
        }
    }

    public PriorityBlockingQueue<CacheItem> getTaskQueue() {
        return taskQueue;
    }

    /**
     * Null items come first. Different priorities compare by subtraction, so 1 against 3 gives -2
     * and the lower value leaves the queue first. Equal priorities compare thresholds, then batch
     * sizes. A missing config or a zero value makes the pair equal. With thresholds 20 and 5 the
     * result is 15, so the second item comes first. A threshold gap outside int range also counts
     * as equal.
     */
    private int compareTasks(final CacheItem item1, final CacheItem item2) {
        if (item1 == null) {
            if (item2 == null) {
                return 0;
            }
            return -1;
        }
        if (item2 == null) {
            return 1;
        }
        if (item1.getPriority() == item2.getPriority()) {
            long threshold1 = 0;
            long batchSize1 = 0;
            long threshold2 = 0;
            long batchSize2 = 0;
            if (item1.getConfig() != null) {
                threshold1 = item1.getConfig().getThreshold();
                batchSize1 = item1.getConfig().getBatchSize();
            }
            if (item2.getConfig() != null) {
                threshold2 = item2.getConfig().getThreshold();
                batchSize2 = item2.getConfig().getBatchSize();
            }
            if (threshold1 == 0 || threshold2 == 0) {
                return 0;
            }
            long diff = threshold1 - threshold2;
            if (Math.abs(diff) > Integer.MAX_VALUE) {
                return 0;
            }
            if (diff == 0) {
                if (batchSize1 == 0 || batchSize2 == 0) {
                    return 0;
                }
                long diff2 = batchSize1 - batchSize2;
                return (int) diff2;
            } else {
                return (int) diff;
            }
        } else {
            return item1.getPriority() - item2.getPriority();
        }
    }

    public void setHandler(final Handler handler) {
        this.handler = handler;
    }

    /**
     * Starts the thread if needed. When no thread is available, nothing is counted or queued.
     * Items of priority 4 are passed with the flag set to true.
     */
    public void enqueue(final CacheItem cacheItem, final int issue) {
        startLooperThread();
        final Decryptor curConfig = RuntimeConfig.getInstance().getCurrentTask();
        final RequestDispatcher workThread = looperThread;
        if (workThread != null) {
            dispatch(curConfig, cacheItem);
            workThread.enqueueRequest(
                    cacheItem,
                    cacheItem.getPriority() == 4
            );
        }
    }

    /**
     * Counts only while the current task is enabled. When the retry counter reaches exactly 200, a
     * report is built, through an executor if called on the main thread. Exceptions are printed
     * rather than thrown, so enqueue still queues the item.
     */
    private void dispatch(final Decryptor curConfig, final CacheItem cacheItem) {
        try {
            if (curConfig != null && curConfig.isEnabled()) {
                final long flowCount = cacheItem != null && cacheItem.getConfig() != null ?
                        cacheItem.getConfig().getBatchSize() : 0;
                if (flowCount == 1) {
                    lastTaskTime = System.currentTimeMillis();
                }
                final AtomicLong retryCount = flowControl.getRetryCount();
                StatsReporter.increment(retryCount, 1);
                if (retryCount.get() == 200) {
                    if (Looper.getMainLooper() == Looper.myLooper()) {
                        Executor executor = curConfig.getExecutor();
                        if (executor == null) {
                            executor = curConfig.getFallbackExecutor();
                        }
                        if (executor != null) {
                            executor.execute(new PriorityTask(Lookup.decode("")) {
                                @Override
                                public void run() {
                                    executeTask(curConfig, flowCount);
                                }
                            });
                        }
                    } else {
                        LogHelper.traceInfo(Lookup.decode("") + flowCount);
                        executeTask(curConfig, flowCount);
                    }
                }
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The counters are serialized together with the batch size, encrypted by the task and queued
     * with the flag set to true. The reset comes after queuing, so the next report counts only
     * later items.
     */
    private void executeTask(final Decryptor curConfig, final long flowCount) {
        final RequestDispatcher shellThread = looperThread;
        if (curConfig != null && shellThread != null) {
            shellThread.enqueueRequest(curConfig.encrypt(flowControl.toJson(flowCount)), true);
            flowControl.reset();
        }
    }
}
