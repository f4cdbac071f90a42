/* Stand-in for the SDK's shared pools: NamedThreadPools from the tree and one scheduler. */
package com.bytedance.sdk.component.threadpool;

import java.util.concurrent.Executors;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class PoolConfig {
    public static int baseCoreSize = Math.max(2, Runtime.getRuntime().availableProcessors());
    private static volatile NamedThreadPool executor;
    private static volatile ScheduledExecutorService scheduler;

    public static boolean isEnabled() { return true; }

    public static RejectedExecutionHandler defaultRejectedHandler() { return new ThreadPoolExecutor.CallerRunsPolicy(); }

    public static synchronized NamedThreadPool getExecutor() {
        if (executor == null) {
            executor = new NamedThreadPool.Builder().setThreadName("io").setCorePoolSize(baseCoreSize)
                    .setKeepAliveTime(20).setTimeUnit(TimeUnit.SECONDS).setWorkQueue(new PriorityBlockingQueue<>()).build();
        }
        return executor;
    }

    public static synchronized ScheduledExecutorService getScheduledExecutor() {
        if (scheduler == null) scheduler = Executors.newScheduledThreadPool(1, new NamedThreadFactory("sched"));
        return scheduler;
    }

    public static ScheduledExecutorService getScheduler() { return getScheduledExecutor(); }

    public static void execute(Runnable r) { getExecutor().execute(r); }

    public static void execute(Runnable r, int priority) { getExecutor().execute(r); }
}
