/*
 * Builds a new executor on each call, with threads named through NamedThreadFactory.
 */
package com.bytedance.sdk.component.executor;

import overlay.StringDecoder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPools {

    private static final TimeUnit KEEP_ALIVE_UNIT = TimeUnit.SECONDS;

    public static ExecutorService newExecutor() {
        // With an unbounded queue, waiting tasks are queued, because ThreadPoolExecutor only adds
        // threads past the core count when the queue refuses a task.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(
                1,
                2,
                30,
                KEEP_ALIVE_UNIT,
                new LinkedBlockingQueue<>(),
                new NamedThreadFactory(StringDecoder.decode(""))
        );
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }
}
