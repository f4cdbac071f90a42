// Stand-in for the ad SDK's task manager (both of its names: TaskManager and r_2): one worker thread a queue, delayed runs, and a synchronous mode for tests.
package com.applovin.impl.sdk.task;

import android.util.Log;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class TaskManager {
    public enum QueueType { DEFAULT, MAIN, TIMEOUT_QUEUE, NETWORK, REGULAR, INCENTIVIZED, NATIVE, BACKGROUND, CACHING, MEDIATION, POSTBACKS }

    private final Map<String, ExecutorService> queues = new ConcurrentHashMap<>();
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor();
    private volatile boolean synchronous;
    private volatile boolean started;

    /** Runs every task on the caller's thread at once (delays ignored). */
    public void setSynchronous(boolean on) { synchronous = on; }
    public void start() { started = true; }
    public boolean isStarted() { return started; }

    private static String key(Object queue) { return queue == null ? "DEFAULT" : queue.toString(); }

    private void run(Runnable task) {
        try { task.run(); } catch (Throwable th) { Log.e("TaskManager", "task failed: " + task, th); }
    }

    public void submit(Runnable task, Object queue) {
        if (task == null) return;
        if (synchronous) { run(task); return; }
        queues.computeIfAbsent(key(queue), k -> Executors.newSingleThreadExecutor()).execute(() -> run(task));
    }
    public void submit(Runnable task) { submit(task, QueueType.DEFAULT); }
    public void execute(Runnable task) { submit(task, QueueType.DEFAULT); }
    public void execute(Runnable task, Object queue) { submit(task, queue); }

    public void schedule(Runnable task, Object queue, long delayMs) {
        if (synchronous || delayMs <= 0) { submit(task, queue); return; }
        timer.schedule(() -> submit(task, queue), delayMs, TimeUnit.MILLISECONDS);
    }
    public void schedule(Runnable task, Object queue) { schedule(task, queue, 0); }
    public void schedule(Runnable task) { submit(task); }
    public void execute(Runnable task, Object queue, long delayMs) { schedule(task, queue, delayMs); }

    /** A named pool of the given size. */
    public java.util.concurrent.ExecutorService a(String name, int threads) { return Executors.newFixedThreadPool(Math.max(1, threads)); }
    /** Runs the callables on the pool (or one at a time on the caller's thread when synchronous) and hands back their futures. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public List a(List tasks, ExecutorService pool) {
        List<java.util.concurrent.Future> out = new java.util.ArrayList<>();
        for (Object t : tasks) {
            java.util.concurrent.Callable c = (java.util.concurrent.Callable) t;
            if (synchronous || pool == null) {
                java.util.concurrent.FutureTask f = new java.util.concurrent.FutureTask(c);
                f.run();
                out.add(f);
            } else out.add(pool.submit(c));
        }
        return out;
    }

    /** O names. */
    public void a(Runnable task) { submit(task); }
    public void a(Runnable task, Object queue) { submit(task, queue); }
    public void a(Runnable task, Object queue, long delayMs) { schedule(task, queue, delayMs); }

    public void shutdown() {
        for (ExecutorService e : queues.values()) e.shutdownNow();
        timer.shutdownNow();
    }
}
