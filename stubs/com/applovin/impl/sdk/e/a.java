// Stand-in for the ad SDK's cancellable caching task (short name; CacheTask builds on it): run on an executor, cancelled through a(true).
package com.applovin.impl.sdk.e;

import com.applovin.impl.sdk.SdkContext;
import com.applovin.impl.sdk.task.Task;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class a extends Task implements Callable<Object> {
    public final AtomicBoolean cancelled = new AtomicBoolean();

    public a(String taskName, SdkContext sdk) { super(taskName, sdk); }

    public void a(boolean cancel) { cancelled.set(cancel); }

    @Override
    public void run() {
        try { call(); } catch (Exception e) { reportError(e); }
    }
}
