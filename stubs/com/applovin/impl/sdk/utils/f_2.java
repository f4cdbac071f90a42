// Stand-in for the ad SDK's background timer (short name): runs a task on the core's task manager after a delay; can be cancelled and tells the time left.
package com.applovin.impl.sdk.utils;

import android.os.SystemClock;

import com.applovin.impl.sdk.SdkContext;
import com.applovin.impl.sdk.task.TaskManager;

import java.util.concurrent.atomic.AtomicBoolean;

public class f_2 {
    private final long endsAt;
    private final AtomicBoolean cancelled = new AtomicBoolean();

    private f_2(long delayMillis) {
        endsAt = SystemClock.elapsedRealtime() + delayMillis;
    }

    public static f_2 a(long delayMillis, SdkContext sdk, final Runnable runnable) {
        final f_2 timer = new f_2(delayMillis);
        sdk.getTaskManager().schedule(new Runnable() {
            @Override
            public void run() {
                if (!timer.cancelled.get()) runnable.run();
            }
        }, TaskManager.QueueType.BACKGROUND, delayMillis);
        return timer;
    }

    /** Cancels it. */
    public void a() { cancelled.set(true); }

    /** Milliseconds left. */
    public long b() { return Math.max(0L, endsAt - SystemClock.elapsedRealtime()); }
}
