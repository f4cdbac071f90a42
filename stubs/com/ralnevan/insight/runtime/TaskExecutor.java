/* Stand-in for the crash-report SDK's task runner (com.ralnevan.insight.runtime.TaskExecutor): one worker thread for the SDK's jobs. */
package com.ralnevan.insight.runtime;

public final class TaskExecutor {
    private static volatile TaskExecutor instance;
    private static volatile TaskScheduler scheduler;

    public static TaskExecutor getInstance() {
        if (instance == null) {
            synchronized (TaskExecutor.class) {
                if (instance == null) {
                    instance = new TaskExecutor();
                }
            }
        }
        return instance;
    }

    public static TaskExecutor getDefault() {
        return getInstance();
    }

    public static TaskScheduler getScheduler() {
        if (scheduler == null) {
            synchronized (TaskExecutor.class) {
                if (scheduler == null) {
                    scheduler = new TaskScheduler("insight-worker");
                }
            }
        }
        return scheduler;
    }

    public void execute(Runnable r) {
        getScheduler().post(r);
    }

    public void post(Runnable r) {
        getScheduler().post(r);
    }

    public void schedule(Runnable r) {
        getScheduler().post(r);
    }

    public void schedule(Runnable r, long delay) {
        getScheduler().postDelayed(r, delay);
    }
}
