/*
 * Creates threads for one pool type. Each thread joins the same ThreadGroup and is named by the
 * prefix plus a counter starting at 1. It is forced non-daemon and given a priority clamped into
 * the valid range.
 */
package com.bytedance.sdk.component.threadpool;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import overlay.StringDecoder;

public class NamedThreadFactory implements ThreadFactory {
    public static final String THREAD_GROUP_NAME_PRE = StringDecoder.decode("");
    public static final String THREAD_NAME_PRE = StringDecoder.decode("");
    private final AtomicInteger threadCounter = new AtomicInteger(1);
    public final ThreadGroup group;
    public final String namePrefix;
    public int priority;

    public Thread createThread(ThreadGroup group, Runnable runnable, String threadName) {
        return new Thread(group, runnable, threadName);
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread t = createThread(this.group, r, this.namePrefix + this.threadCounter.getAndIncrement());
        // A new Thread inherits daemon status from the thread that creates it, so this switches it
        // back and lets queued work keep the process alive.
        if (t.isDaemon()) {
            t.setDaemon(false);
        }
        // An out-of-range priority such as 12 is replaced by NORM_PRIORITY (5) and stored back, so
        // later threads skip this reset.
        if (this.priority > Thread.MAX_PRIORITY || this.priority < Thread.MIN_PRIORITY) {
            this.priority = Thread.NORM_PRIORITY;
        }
        t.setPriority(this.priority);
        return t;
    }

    public NamedThreadFactory(String poolType) {
        this(5, poolType);
    }

    public NamedThreadFactory(int priority, String poolType) {
        this.priority = priority;
        this.group = new ThreadGroup(StringDecoder.decode("") + poolType);
        this.namePrefix = StringDecoder.decode("") + poolType;
    }
}
