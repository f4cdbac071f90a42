/*
 * Keeps reference-counted locks on file paths for the current process, with one FileLock per path
 * shared by all holders. acquire creates the lock on first use and raises the count. release
 * lowers the count and unlocks at zero. delete removes a file's parent directory only when it can
 * take the lock and no holder is registered. All map access synchronizes on the map itself.
 */
package com.bykv.vk.openvk.preload.geckox.lock;

import android.util.Pair;

import com.bykv.vk.openvk.preload.geckox.utils.FileLock;
import com.bykv.vk.openvk.preload.geckox.utils.FileUtils;
import com.bykv.vk.openvk.preload.geckox.utils.ThreadPools;
import overlay.StringDecoder;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public final class LockedFiles {

    /**
     * Maps each path string to its FileLock and holder count. An entry exists only while its count
     * is above zero after a release.
     */
    private static final Map<String, Pair<FileLock, AtomicLong>> locks = new HashMap<>();

    /**
     * Example: the first acquire of a path locks it with this process id and sets the count to 1.
     * A second acquire of the same path only raises the count to 2, so two releases are needed to
     * unlock it.
     */
    public static void acquire(final String file) throws Exception {
        synchronized (locks) {
            Pair<FileLock, AtomicLong> lockerPair = locks.get(file);
            if (lockerPair == null) {
                FileLock lock = FileLock.lock(file, android.os.Process.myPid());
                locks.put(file, lockerPair = new Pair<>(lock, new AtomicLong(0L)));
            }
            lockerPair.second.incrementAndGet();
        }
    }

    /**
     * Every release must pair with an earlier acquire of the same path string. Releasing an
     * unknown path throws. A count that would drop below zero also throws.
     */
    public static void release(final String file) throws Exception {
        synchronized (locks) {
            final Pair<FileLock, AtomicLong> lockerPair = locks.get(file);
            if (lockerPair == null) {
                throw new RuntimeException(StringDecoder.decode(""));
            }

            long lockers = lockerPair.second.decrementAndGet();
            if (lockers < 0) {
                throw new RuntimeException(StringDecoder.decode(""));
            } else if (lockers == 0) {
                lockerPair.first.unlock();
                locks.remove(file);
            }
        }
    }

    /**
     * Gives up silently when tryLock returns null. When holders are registered, it drops its own
     * lock, re-locks the path with this process id and returns without deleting.
     */
    public static void delete(final String file) throws Exception {
        synchronized (locks) {
            final FileLock lock = FileLock.tryLock(file);
            if (lock == null) {
                return;
            }

            final Pair<FileLock, AtomicLong> lockerPair = locks.get(file);
            if (lockerPair != null && lockerPair.second.get() != 0L) {
                lock.unlock();
                FileLock.lock(file, android.os.Process.myPid());
                return;
            }

            // The whole parent directory is the deletion target. Renaming it first lets the slow
            // recursive delete run after the lock work has finished.
            final File to = new File(file).getParentFile();
            final File renamed = new File(to.getAbsolutePath() + StringDecoder.decode(""));

            boolean result = to.renameTo(renamed);

            if (result) {
                // Unlocking and releasing happen only after a successful rename.
                lock.unlock();
                lock.release();

                // The delete runs on a pool thread, so the synchronized block is not held during
                // the recursive removal.
                ThreadPools.getExecutor().execute(new Runnable() {
                    @Override
                    public final void run() {
                        FileUtils.deleteFile(renamed);
                    }
                });
            }
        }
    }
}
