/* Stand-in for the SDK's named, prioritised task. */
package com.bytedance.sdk.component.threadpool;

public abstract class NamedRunnable implements Runnable, Comparable<NamedRunnable> {
    private final String name;
    private final int priority;

    public NamedRunnable(String name) { this(name, 5); }

    public NamedRunnable(String name, int priority) {
        this.name = name;
        this.priority = priority;
    }

    public String getName() { return name; }
    public int getPriority() { return priority; }

    @Override
    public int compareTo(NamedRunnable o) { return Integer.compare(o.priority, priority); }
}
