/*
 * Runs tasks on a ThreadPoolExecutor that wraps every submission in a TimedTask for timing. When
 * submission fails, it runs the task inline unless the caller is on the main thread. For three
 * decoded pool names it resizes the core pool: execute grows the core when the queue backs up, and
 * afterExecute shrinks it once the queue drains. Both happen only while PoolConfig is enabled and
 * the pool has a name. Two decoded names mark pools that ignore shutdown, and Builder fills in
 * defaults for anything left unset.
 */
package com.bytedance.sdk.component.threadpool;

import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.sdk.component.utils.Logger;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import overlay.StringDecoder;

public class NamedThreadPool extends ThreadPoolExecutor {
    /**
     * Set once at construction and compared against decoded names to pick resize targets, skip
     * shutdown and label log lines.
     */
    private String name;

    public NamedThreadPool(String threadPoolName, int coreSize, int maxSize, long keepAliveTime, TimeUnit unit,
                           BlockingQueue<Runnable> workQueue, ThreadFactory factory, RejectedExecutionHandler rejectedExecutionHandler) {
        super(coreSize, maxSize, keepAliveTime, unit, workQueue, factory, rejectedExecutionHandler);
        this.name = threadPoolName;
    }

    /**
     * An exception from super.execute, including one thrown by the rejection handler, or an
     * OutOfMemoryError is caught here so the caller never sees it; the task goes to runFallback
     * instead.
     */
    private void executeSafely(Runnable command) {
        try {
            super.execute(command);
        } catch (OutOfMemoryError oom) {
            handleOutOfMemory(command, oom);
        } catch (Throwable t) {
            runFallback(command, t);
        }
    }

    @Override
    public void afterExecute(Runnable command, Throwable throwable) {
        super.afterExecute(command, throwable);
        
        if (!PoolConfig.isEnabled() || TextUtils.isEmpty(this.name)) {
            return;
        }
        
        BlockingQueue<Runnable> queue = getQueue();
        if (queue == null) {
            return;
        }
        
        String poolName = this.name;
        if (poolName.equals(StringDecoder.decode(""))) {
            // Shrinks the core back to 2, or 4 below, only when the queue is empty, undoing growth
            // applied in execute once the backlog clears.
            adjustCoreSize(queue, 2);
        } else if (poolName.equals(StringDecoder.decode(""))) {
            adjustCoreSize(queue, 2);
        } else if (poolName.equals(StringDecoder.decode(""))) {
            adjustCoreSize(queue, 4);
        }
    }

    @Override
    public void execute(Runnable command) {
        // Tasks already of type NamedRunnable keep their name; anything else is wrapped in an
        // anonymous NamedRunnable with a decoded default name, so TimedTask always has a name to
        // log.
        if (command instanceof NamedRunnable) {
            executeSafely(new TimedTask((NamedRunnable) command, this));
        } else {
            NamedRunnable namedTask = new NamedRunnable(StringDecoder.decode("")) {
                @Override
                public void run() {
                    command.run();
                }
            };
            executeSafely(new TimedTask(namedTask, this));
        }

        // Growth is checked after submission, so the queue size already includes the task just
        // added.
        if (PoolConfig.isEnabled() && !TextUtils.isEmpty(this.name)) {
            BlockingQueue<Runnable> queue = getQueue();
            if (queue == null) {
                return;
            }
            
            String poolName = this.name;
            if (poolName.equals(StringDecoder.decode(""))) {
                // Here the threshold scales with the current core: with a core of 2, the queue
                // must hold 4 or more tasks before the core becomes baseCoreSize + 2.
                adjustCoreSizeWhenBusy(queue, PoolConfig.baseCoreSize + 2, getCorePoolSize() * 2);
            } else if (poolName.equals(StringDecoder.decode(""))) {
                adjustCoreSizeWhenBusy(queue, 5, 5);
            } else if (poolName.equals(StringDecoder.decode(""))) {
                adjustCoreSizeWhenBusy(queue, 8, 8);
            }
        }
    }

    @Override
    public void shutdown() {
        // Pools with either of two decoded names keep running: shutdown is ignored for them, and
        // shutdownNow returns an empty list without interrupting anything.
        if (!StringDecoder.decode("").equals(this.name) && !StringDecoder.decode("").equals(this.name)) {
            super.shutdown();
        }
    }

    @Override
    public List<Runnable> shutdownNow() {
        if (!StringDecoder.decode("").equals(this.name) && !StringDecoder.decode("").equals(this.name)) {
            return super.shutdownNow();
        }
        return Collections.emptyList();
    }

    private void handleOutOfMemory(Runnable command, OutOfMemoryError oom) {
        runFallback(command, oom);
    }

    // Runs a task that could not be submitted on the calling thread, except on the main thread
    private void runFallback(Runnable command, Throwable throwable) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            try {
                command.run();
            } catch (Throwable e) {
                Logger.warn("", StringDecoder.decode(""), e);
            }
        }
    }

    /**
     * Skips when the core already matches or any task is still queued; a size that setCorePoolSize
     * rejects is logged as a warning instead of thrown.
     */
    private void adjustCoreSize(BlockingQueue<Runnable> queue, int newCoreSize) {
        if (getCorePoolSize() == newCoreSize || queue == null || queue.size() > 0) {
            return;
        }
        try {
            setCorePoolSize(newCoreSize);
            Logger.debug(StringDecoder.decode(""),
                    StringDecoder.decode(""), name, StringDecoder.decode(""),
                    getCorePoolSize(), StringDecoder.decode(""), getMaximumPoolSize());
        } catch (Exception e) {
            Logger.warn(StringDecoder.decode(""), e.getMessage());
        }
    }

    /**
     * Mirror of adjustCoreSize for growth: with threshold 5, a queue of 4 leaves the core
     * unchanged and a queue of 5 triggers the change.
     */
    private void adjustCoreSizeWhenBusy(BlockingQueue<Runnable> queue, int newCoreSize, int queueThreshold) {
        if (getCorePoolSize() == newCoreSize || queue == null || queue.size() < queueThreshold) {
            return;
        }
        try {
            setCorePoolSize(newCoreSize);
            Logger.debug(StringDecoder.decode(""),
                    StringDecoder.decode(""), name, StringDecoder.decode(""),
                    getCorePoolSize(), StringDecoder.decode(""), getMaximumPoolSize());
        } catch (Exception e) {
            Logger.warn(StringDecoder.decode(""), e.getMessage());
        }
    }

    public String getName() {
        return this.name;
    }

    /**
     * Defaults are priority 5, one core thread, 30 s keep-alive and an unbounded maximum. With the
     * default unbounded LinkedBlockingQueue, ThreadPoolExecutor adds threads beyond the core only
     * when the queue refuses a task, so the core size set by the resize logic is the effective
     * thread count.
     */
    public static class Builder {
        private String threadName = StringDecoder.decode("");
        private int priority = 5;
        private int corePoolSize = 1;
        private long keepAliveTime = 30;
        private TimeUnit timeUnit = TimeUnit.SECONDS;
        private int maxPoolSize = Integer.MAX_VALUE;
        private BlockingQueue<Runnable> workQueue = null;
        private ThreadFactory threadFactory = null;
        private RejectedExecutionHandler rejectedHandler;

        public Builder setThreadName(String name) {
            this.threadName = name;
            return this;
        }

        public Builder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public Builder setCorePoolSize(int coreSize) {
            this.corePoolSize = coreSize;
            return this;
        }

        public Builder setKeepAliveTime(long keepAliveTime) {
            this.keepAliveTime = keepAliveTime;
            return this;
        }

        public Builder setTimeUnit(TimeUnit timeUnit) {
            this.timeUnit = timeUnit;
            return this;
        }

        public Builder setWorkQueue(BlockingQueue<Runnable> workQueue) {
            this.workQueue = workQueue;
            return this;
        }

        public Builder setThreadFactory(ThreadFactory threadFactory) {
            this.threadFactory = threadFactory;
            return this;
        }

        public Builder setRejectedHandler(RejectedExecutionHandler rejectedHandler) {
            this.rejectedHandler = rejectedHandler;
            return this;
        }

        public NamedThreadPool build() {
            if (this.threadFactory == null) {
                // Priority and threadName shape threads only when no factory was supplied; with a
                // custom factory threadName still names the pool.
                this.threadFactory = ThreadFactoryProvider.getInstance().createThreadFactory(priority, threadName);
            }
            if (this.rejectedHandler == null) {
                rejectedHandler = PoolConfig.defaultRejectedHandler();
            }
            if (this.workQueue == null) {
                this.workQueue = new LinkedBlockingQueue<>();
            }
            return new NamedThreadPool(threadName, corePoolSize, maxPoolSize, keepAliveTime, timeUnit, workQueue, threadFactory, rejectedHandler);
        }
    }
}
