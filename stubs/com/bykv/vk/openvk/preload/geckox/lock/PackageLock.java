// Stand-in for the ad SDK's Gecko in-process lock on a package path (PackageLock).
package com.bykv.vk.openvk.preload.geckox.lock;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

public final class PackageLock {
    private static final Map<String, ReentrantLock> LOCKS = new HashMap<>();
    private final ReentrantLock lock;

    private PackageLock(ReentrantLock lock) {
        this.lock = lock;
    }

    public static PackageLock acquire(String path) {
        ReentrantLock l;
        synchronized (LOCKS) {
            l = LOCKS.get(path);
            if (l == null) {
                l = new ReentrantLock();
                LOCKS.put(path, l);
            }
        }
        l.lock();
        return new PackageLock(l);
    }

    public void release() {
        lock.unlock();
    }
}
