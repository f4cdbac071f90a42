/* Stand-in for the SDK's prioritised callable task (video proxy): a FutureTask that orders by priority. */
package com.bytedance.sdk.component.threadpool;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public class PriorityTask<V> extends FutureTask<V> implements Comparable<PriorityTask<?>> {
    private final int priority;

    public PriorityTask(Callable<V> callable, int priority, int type) {
        super(callable);
        this.priority = priority;
    }

    @Override
    public int compareTo(PriorityTask<?> o) {
        return Integer.compare(o.priority, priority);
    }
}
