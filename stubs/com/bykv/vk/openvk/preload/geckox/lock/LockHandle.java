// Stand-in for the ad SDK's Gecko in-process lock on a package path (LockHandle).
package com.bykv.vk.openvk.preload.geckox.lock;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

public final class LockHandle {
    private static final Map<String, ReentrantLock> LOCKS = new HashMap<>();
    private final ReentrantLock lock;

    private LockHandle(ReentrantLock lock) {
        this.lock = lock;
    }

    public static LockHandle acquire(String path) {
        ReentrantLock l;
        synchronized (LOCKS) {
            l = LOCKS.get(path);
            if (l == null) {
                l = new ReentrantLock();
                LOCKS.put(path, l);
            }
        }
        l.lock();
        return new LockHandle(l);
    }

    public void release() {
        lock.unlock();
    }
}
