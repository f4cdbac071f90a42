/* Stand-in for the SDK's prioritised runnable future (video proxy): a FutureTask run by its owner. */
package com.bytedance.sdk.component.threadpool;

import java.util.concurrent.FutureTask;

public class TaskFuture<V> extends FutureTask<V> {
    public TaskFuture(Runnable runnable, V result, int priority, int type) {
        super(runnable, result);
    }
}
