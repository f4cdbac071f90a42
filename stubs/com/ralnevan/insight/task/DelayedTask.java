/* Stand-in for the crash-report SDK's repeating task base (com.ralnevan.insight.task.DelayedTask). */
package com.ralnevan.insight.task;

import android.os.Handler;

public abstract class DelayedTask implements Runnable {
    private final Handler handler;
    private final long interval;

    public DelayedTask(Handler handler, long delay, long interval) {
        this.handler = handler;
        this.interval = interval;
        handler.postDelayed(this, delay);
    }

    public long getDelay() {
        return interval;
    }

    public void scheduleNext(long delay) {
        handler.postDelayed(this, delay);
    }
}
