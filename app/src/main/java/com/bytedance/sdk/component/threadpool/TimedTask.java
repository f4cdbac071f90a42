/*
 * Wraps a NamedRunnable submitted to a NamedThreadPool. It records submission time in the
 * constructor so run can report both queue wait and execution time. After the task finishes it
 * notifies TaskMonitor; when the Logger is enabled it logs the timings and flags runs that exceed
 * a per-pool limit. Ordering, equality and hashing defer to the wrapped task, so a
 * PriorityBlockingQueue orders wrappers by their tasks.
 */
package com.bytedance.sdk.component.threadpool;

import android.os.SystemClock;

import com.bytedance.sdk.component.utils.Logger;

import overlay.StringDecoder;

public class TimedTask implements Comparable, Runnable {
    private NamedRunnable task = null;
    private NamedThreadPool pool = null;
    /**
     * Taken from uptimeMillis when execute wraps the task, so waitTime counts time spent queued;
     * uptime pauses in deep sleep, so that time is not counted.
     */
    private long startTime = 0;
    private Thread runningThread = null;

    public TimedTask(NamedRunnable command, NamedThreadPool pool) {
        this.task = command;
        this.pool = pool;
        this.startTime = SystemClock.uptimeMillis();
    }

    private void logSlowTask(String poolName, String taskName, long execTime) {
        Logger.error(StringDecoder.decode(""),
                StringDecoder.decode("") + poolName + StringDecoder.decode("") +
                        taskName + StringDecoder.decode("") + execTime);
    }

    @Override
    public int compareTo(Object object) {
        // Anything that is not a TimedTask compares as equal (0) rather than throwing.
        return object instanceof TimedTask ? this.task.compareTo(((TimedTask) object).getTask()) : 0;
    }

    @Override
    public boolean equals(Object object) {
        return object instanceof TimedTask && this.task != null && this.task.equals(((TimedTask) object).getTask());
    }

    @Override
    public int hashCode() {
        return this.task.hashCode();
    }

    @Override
    public void run() {
        long actualStartTime = SystemClock.uptimeMillis();
        // Submitted at uptime 1000 and started at 1250, waitTime is 250 ms.
        long waitTime = actualStartTime - this.startTime;
        this.runningThread = Thread.currentThread();
        if (this.task != null) {
            // If the task throws, the rest of run is skipped: no execTime, no TaskMonitor call and
            // no log line.
            this.task.run();
        }
        long execTime = SystemClock.uptimeMillis() - actualStartTime;
        if (this.pool != null) {
            TaskMonitor.onTaskFinished();
        }
        
        if (Logger.isEnabled()) {
            Logger.debug(StringDecoder.decode(""),
                    StringDecoder.decode(""), this.pool != null ? this.pool.getName() : StringDecoder.decode(""),
                    StringDecoder.decode(""), waitTime, StringDecoder.decode(""),
                    execTime, StringDecoder.decode(""), this.task != null ? this.task.getName() : StringDecoder.decode(""));
            
            // Each pool has its own threshold for reporting a slow task
            String poolName = this.pool != null ? this.pool.getName() : StringDecoder.decode("");
            if (poolName.equals(StringDecoder.decode("")) || poolName.equals(StringDecoder.decode(""))) {
                // Limits are strict: in this branch 2000 ms is not reported but 2001 ms is; pool
                // names matching no branch are never reported.
                if (execTime > 2000) {
                    logSlowTask(this.pool != null ? this.pool.getName() : StringDecoder.decode(""),
                            this.task != null ? this.task.getName() : StringDecoder.decode(""), execTime);
                }
            } else if (poolName.equals(StringDecoder.decode(""))) {
                if (execTime > 5000) {
                    logSlowTask(this.pool != null ? this.pool.getName() : StringDecoder.decode(""),
                            this.task != null ? this.task.getName() : StringDecoder.decode(""), execTime);
                }
            } else if (poolName.equals(StringDecoder.decode(""))) {
                if (execTime > 1000) {
                    logSlowTask(this.pool != null ? this.pool.getName() : StringDecoder.decode(""),
                            this.task != null ? this.task.getName() : StringDecoder.decode(""), execTime);
                }
            } else if (poolName.equals(StringDecoder.decode(""))) {
                if (execTime > 3000) {
                    logSlowTask(this.pool != null ? this.pool.getName() : StringDecoder.decode(""),
                            this.task != null ? this.task.getName() : StringDecoder.decode(""), execTime);
                }
            }
        }
    }

    public NamedRunnable getTask() {
        return this.task;
    }
}
