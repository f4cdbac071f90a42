// Stand-in for the ad SDK's background timer (short name): runs a task on the core's task manager after a delay.
package com.applovin.impl.sdk.utils;

import com.applovin.impl.sdk.SdkContext;
import com.applovin.impl.sdk.task.TaskManager;

public class f_2 {
    public static void a(long delayMillis, SdkContext sdk, Runnable runnable) {
        sdk.getTaskManager().schedule(runnable, TaskManager.QueueType.BACKGROUND, delayMillis);
    }
}
