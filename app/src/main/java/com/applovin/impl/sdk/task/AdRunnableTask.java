/*
 * Wraps a Runnable as a Task, so a plain block of work can be scheduled like any other task;
 * running the task only runs the wrapped Runnable on the thread that executes it.
 */
package com.applovin.impl.sdk.task;

import com.applovin.impl.sdk.SdkContext;
import overlay.StringDecoder;

public class AdRunnableTask extends Task {

    private final Runnable runnable;

    public AdRunnableTask(SdkContext sdk, String taskName, Runnable runnable) {
        // Defaults to a non-priority task.
        this(sdk,false, taskName, runnable);
    }


    public AdRunnableTask(final SdkContext sdkContext, final boolean isPriority, final String name, final Runnable runnable) {
        super(StringDecoder.decode("") + name, sdkContext, isPriority);
        this.runnable = runnable;
    }

    @Override
    public void run() {
        runnable.run();
    }
}
