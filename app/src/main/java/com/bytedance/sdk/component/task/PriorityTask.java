/*
 * Base class for executor tasks carrying a priority (default 5), a tag, and an id made of a random
 * UUID, a fixed separator and System.nanoTime. compareTo casts its argument and delegates to
 * comparePriority.
 */
package com.bytedance.sdk.component.task;

import java.util.UUID;

import overlay.StringDecoder;

public abstract class PriorityTask implements Runnable, Comparable {

    private int priority;
    private String tag;
    private String id;

    public PriorityTask(String str) {
        priority = 5;
        id = UUID.randomUUID().toString()
                + StringDecoder.decode("aA==")
                + String.valueOf(System.nanoTime());
        tag = str;
    }

    public void setPriority(int i) {
        this.priority = i;
    }

    @Override
    public int compareTo(Object obj) {
        PriorityTask netTask = (PriorityTask) obj;
        return comparePriority(netTask);
    }

    public int getPriority() {
        return priority;
    }

    /**
     * Traces: priority 1 against 5 gives 1, 5 against 1 gives -1, and equal priorities give -1.
     */
    public int comparePriority(PriorityTask priorityTask) {
        if (getPriority() < priorityTask.getPriority()) {
            return 1;
        }

        return getPriority() < priorityTask.getPriority() ? 0 : -1;
    }
}
