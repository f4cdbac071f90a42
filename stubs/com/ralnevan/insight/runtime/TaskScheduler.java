/* Stand-in for the crash-report SDK's worker-thread scheduler (com.ralnevan.insight.runtime.TaskScheduler). */
package com.ralnevan.insight.runtime;

import android.os.Handler;
import android.os.HandlerThread;

public final class TaskScheduler {
    private final Handler handler;

    TaskScheduler(String name) {
        HandlerThread thread = new HandlerThread(name);
        thread.setDaemon(true);
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public Handler getHandler() {
        return handler;
    }

    public void post(Runnable r) {
        handler.post(r);
    }

    public void postDelayed(Runnable r, long delay) {
        handler.postDelayed(r, delay);
    }

    public void schedule(Runnable r) {
        handler.post(r);
    }

    public void schedule(Runnable r, long delay) {
        handler.postDelayed(r, delay);
    }
}
