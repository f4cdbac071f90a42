/* Stand-in for the SDK's task counter. */
package com.bytedance.sdk.component.threadpool;

import java.util.concurrent.atomic.AtomicLong;

public final class TaskMonitor {
    private static final AtomicLong finished = new AtomicLong();
    public static void onTaskFinished() { finished.incrementAndGet(); }
}
