// Stand-in for the ad SDK's Gecko package-use marker: holds the package's file lock while the package is in use.
package com.bykv.vk.openvk.preload.geckox.lock;

import com.bykv.vk.openvk.preload.geckox.utils.FileLock;

public final class LocalPackageLoader {
    private final FileLock lock;

    private LocalPackageLoader(FileLock lock) {
        this.lock = lock;
    }

    public static LocalPackageLoader open(String path) throws Exception {
        FileLock l = FileLock.tryLock(path);
        return l == null ? null : new LocalPackageLoader(l);
    }

    public static LocalPackageLoader load(String path) throws Exception {
        return new LocalPackageLoader(FileLock.lock(path, android.os.Process.myPid()));
    }

    public void release() throws Exception {
        lock.unlock();
        lock.release();
    }

    public void close() throws Exception {
        release();
    }
}
