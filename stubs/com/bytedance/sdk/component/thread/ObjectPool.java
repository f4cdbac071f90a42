/* Stand-in for the SDK's bounded object pool: keeps up to max released objects for reuse. */
package com.bytedance.sdk.component.thread;

import java.util.ArrayDeque;

public final class ObjectPool<T extends Releasable> {
    private final ArrayDeque<T> free = new ArrayDeque<>();
    private final int max;

    private ObjectPool(int max) { this.max = max; }

    public static <T extends Releasable> ObjectPool<T> create(int max) { return new ObjectPool<>(max); }

    public synchronized T acquire() { return free.poll(); }

    public synchronized boolean release(T t) {
        if (free.size() >= max || free.contains(t)) return false;
        t.release();
        free.push(t);
        return true;
    }
}
