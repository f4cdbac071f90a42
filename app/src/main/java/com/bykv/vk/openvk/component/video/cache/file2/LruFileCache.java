/*
 * Tracks the files of one directory as a cache ordered by access and bounded by maxSize, evicting
 * least recently used files once their total length goes over the limit. The constructor checks
 * the directory and loads its existing files in the background, oldest modification first, then
 * schedules a trim. obtainFile registers new keys and notifies listeners; each new key or limit
 * change reposts a trim 10 seconds ahead on the main looper, which then runs on a pool thread.
 * Trimming skips keys held through acquire, renames victims under the write lock and deletes them
 * later.
 */
package com.bykv.vk.openvk.component.video.cache.file2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bykv.vk.openvk.component.video.proxy.AppContextProvider;
import com.bykv.vk.openvk.component.video.proxy.CacheController;
import com.bykv.vk.openvk.component.video.cache.db.CacheIndex;
import com.bytedance.sdk.component.threadpool.NamedRunnable;
import com.bytedance.sdk.component.threadpool.PoolConfig;
import overlay.StringDecoder;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class LruFileCache extends CacheBase {
    /**
     * Access-ordered, so iteration starts at the least recently used key, which trimTo evicts
     * first; because get reorders the map, lookups also take the write lock.
     */
    private final LinkedHashMap<String, File> entries;
    public final File dir;

    private final ReentrantReadWriteLock lock;
    private final ReentrantReadWriteLock.ReadLock readLock;
    private final ReentrantReadWriteLock.WriteLock writeLock;

    private final Set<Listener> listeners;

    /**
     * 100 MiB, which is 104857600 bytes.
     */
    private volatile long maxSize = 100L * 1024 * 1024;
    /**
     * Once over the limit, trimming goes down to maxSize * trimRatio, so with the defaults an
     * overflow trims to 50 MiB rather than to just under 100 MiB.
     */
    private volatile float trimRatio = 0.5f;

    private final InUseTracker inUse = new InUseTracker();

    /**
     * The main-thread handler serves only as the delay; the trim itself goes to a pool thread and
     * reads maxSize when it runs, so the latest limit applies.
     */
    private final Runnable trimTask = new Runnable() {
        @Override
        public void run() {
            PoolConfig.execute(new NamedRunnable(StringDecoder.decode("")
                    , 1) {
                @Override
                public void run() {
                    trimTo(maxSize);
                }
            });
        }
    };

    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Throws IOException unless dir is an existing, readable and writable directory. The scan runs
     * asynchronously, so just after construction the map may be empty and findFile can miss files
     * already on disk.
     */
    public LruFileCache(File dir) throws IOException {
        this.entries = new LinkedHashMap<String, File>(0, 0.75f, true);

        this.lock = new ReentrantReadWriteLock();
        this.readLock = lock.readLock();
        this.writeLock = lock.writeLock();

        this.listeners = Collections.newSetFromMap(new ConcurrentHashMap<Listener, Boolean>());
        if (dir == null || !dir.exists() || !dir.isDirectory() || !dir.canRead() || !dir.canWrite()) {
            String errorMsg = dir == null ? StringDecoder.decode("") :
                    StringDecoder.decode("") + dir.exists()
                            + StringDecoder.decode("") + dir.isDirectory()
                            + StringDecoder.decode("") + dir.canRead()
                            + StringDecoder.decode("") + dir.canWrite();
            throw new IOException(StringDecoder.decode("") + errorMsg);
        }
        this.dir = dir;

        PoolConfig.execute(new NamedRunnable(StringDecoder.decode("")
                , 5) {
            @Override
            public void run() {
                scanExistingFiles();
            }
        });
    }

    public void addListener(Listener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    /**
     * Removing the pending callback first means a burst of calls yields one trim, 10 seconds after
     * the last call.
     */
    private void scheduleTrim() {
        handler.removeCallbacks(trimTask);
        handler.postDelayed(trimTask, 10 * 1000);
    }

    /**
     * If the summed length is at or below the target, it returns early without notifying
     * listeners. Otherwise it walks from the least recently used entry, setting aside each
     * existing file not in use, until the total is at most target * trimRatio. Example: target 100
     * MiB, total 130 MiB, ratio 0.5 evicts the oldest files until at most 50 MiB remains.
     */
    private void trimTo(long targetSize) {
        long totalSize = 0;
        HashSet<String> deletedKeys = null;
        HashSet<File> tempToDelete = new HashSet<File>();
        writeLock.lock();
        try {
            for (Map.Entry<String, File> entry : entries.entrySet()) {
                totalSize += entry.getValue().length();
            }
            if (totalSize <= targetSize) {
                return;
            }
            long minSize = (long) (targetSize * this.trimRatio);
            deletedKeys = new HashSet<String>();

            for (Map.Entry<String, File> entry : entries.entrySet()) {
                File file = entry.getValue();
                // A missing file has length 0 in the sum, so its key is dropped without changing
                // totalSize.
                if (file == null || !file.exists()) {
                    deletedKeys.add(entry.getKey());
                    if (totalSize <= minSize) {
                        break;
                    }
                    continue;
                }
                // In-use entries stay in the map; if most of the size is in use, the total can
                // remain above the goal.
                if (inUse.isInUse(keyOf(file))) {
                    continue;
                }
                long fileSize = file.length();
                // Renaming under the lock moves the file off its key's path at once, so the slow
                // delete can run later outside the lock; a failed rename leaves the entry tracked
                // and counted.
                File tempFile = new File(file.getAbsolutePath() + StringDecoder.decode(""));
                boolean rename = file.renameTo(tempFile);
                if (!rename) {
                    continue;
                }
                tempToDelete.add(tempFile);
                totalSize -= fileSize;
                deletedKeys.add(entry.getKey());

                if (totalSize <= minSize) {
                    break;
                }
            }
            // Keys are removed after the loop, since removing while iterating entrySet would throw
            // ConcurrentModificationException.
            for (String k : deletedKeys) {
                entries.remove(k);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            writeLock.unlock();
        }

        // Listeners run outside the lock; deletedKeys is still null here if an exception was
        // thrown before it was created.
        for (Listener listener : listeners) {
            listener.onFilesEvicted(deletedKeys);
        }

        final HashSet<File> toDelete = tempToDelete;
        PoolConfig.execute(new NamedRunnable(StringDecoder.decode("")
                , 1) {
            @Override
            public void run() {
                for (File file : toDelete) {
                    try {
                        file.delete();
                    } catch (Throwable e) {
                    }
                }
            }
        });
    }

    /**
     * Only regular files are indexed. Modification times are read once into a map so the sort
     * compares stable values, and inserting oldest first makes the newest file the most recently
     * used.
     */
    private void scanExistingFiles() {
        writeLock.lock();
        try {
            File[] files = dir.listFiles();
            if (files != null && files.length > 0) {
                final HashMap<File, Long> modifiedTimes = new HashMap<File, Long>(files.length);
                ArrayList<File> fileList = new ArrayList<File>(files.length);
                for (File file : files) {
                    if (file.isFile()) {
                        fileList.add(file);
                        modifiedTimes.put(file, file.lastModified());
                    }
                }
                Collections.sort(fileList, new Comparator<File>() {
                    @Override
                    public int compare(File o1, File o2) {
                        long lhsMod = modifiedTimes.get(o1);
                        long rhsMod = modifiedTimes.get(o2);
                        return lhsMod < rhsMod ? -1 : (lhsMod > rhsMod ? 1 : 0);
                    }
                });
                for (File file : fileList) {
                    entries.put(keyOf(file), file);
                }
            }
        } finally {
            writeLock.unlock();
        }

        // Scheduling a trim after the scan shrinks a directory that was already over the limit at
        // startup.
        scheduleTrim();
    }

    /**
     * The file name is the key, matching obtainFile's new File(dir, key), so trimTo's in-use check
     * matches keys passed to acquire.
     */
    private String keyOf(File file) {
        return file.getName();
    }

    /**
     * Returns the tracked file and marks it most recently used, or registers new File(dir, key),
     * notifies listeners and schedules a trim.
     */
    @Override
    public File obtainFile(String key) {
        // an access-ordered get relinks the entry, so lookups take the write lock
        writeLock.lock();
        File result = entries.get(key);
        writeLock.unlock();
        if (result != null) {
            // already exists
            return result;
        }
        // Nothing is created on disk; the path counts as length 0 until something writes to it.
        File newFile = new File(dir, key);
        writeLock.lock();
        entries.put(key, newFile);
        writeLock.unlock();

        for (Listener listener : listeners) {
            listener.onFileCreated(key);
        }

        scheduleTrim();

        return newFile;
    }

    @Override
    public File findFile(String key) {
        File result = null;
        if (writeLock.tryLock()) {
            result = entries.get(key);
            writeLock.unlock();
        }

        return result;
    }

    /**
     * The new limit applies at the next trim, up to 10 seconds later.
     */
    public void setMaxSize(long size) {
        this.maxSize = size;
        scheduleTrim();
    }

    @Override
    public void acquire(String key) {
        if (!TextUtils.isEmpty(key)) {
            inUse.retain(key);
        }
    }

    @Override
    public void release(String key) {
        if (!TextUtils.isEmpty(key)) {
            inUse.release(key);
        }
    }

    /**
     * Cancels active work, queues removal of type-0 index rows, drops any pending timed trim and
     * trims to 0 on a pool thread. In-use files stay, and zero-length files can remain because the
     * pass stops once the total reaches 0.
     */
    public void clear() {
        CacheController.getInstance().cancelAll();
        Context appContext = AppContextProvider.getContext();
        if (appContext != null) {
            CacheIndex.getInstance(appContext).clearType(0);
        }
        handler.removeCallbacks(trimTask);
        PoolConfig.execute(
                new NamedRunnable(StringDecoder.decode(""), 1) {

                    @Override
                    public void run() {
                        trimTo(0);
                    }
                });
    }

    /**
     * onFileCreated runs on the thread calling obtainFile and onFilesEvicted on the trimming pool
     * thread, with no lock held.
     */
    public interface Listener {
        void onFileCreated(String key);

        void onFilesEvicted(Set<String> evictedFileKeys);
    }

    /**
     * Per-key reference counts guarded by the object's monitor; a key is in use while its count is
     * at least 1. Retaining twice and releasing once leaves a count of 1, still in use. Releasing
     * an unknown key is ignored, so counts never go below 1, and empty keys are ignored
     * everywhere.
     */
    public static final class InUseTracker {

        private final Map<String, Integer> counts = new HashMap<String, Integer>();

        private InUseTracker() {
        }

        public synchronized void retain(String key) {
            if (!TextUtils.isEmpty(key)) {
                Integer count = counts.get(key);
                if (count == null) {
                    counts.put(key, 1);
                } else {
                    counts.put(key, count + 1);
                }
            }
        }

        public synchronized void release(String key) {
            if (!TextUtils.isEmpty(key)) {
                Integer count = counts.get(key);
                if (count == null) {
                    return;
                }
                if (count == 1) {
                    counts.remove(key);
                } else {
                    counts.put(key, count - 1);
                }
            }
        }

        public synchronized boolean isInUse(String key) {
            if (!TextUtils.isEmpty(key)) {
                return counts.containsKey(key);
            } else {
                return false;
            }
        }

    }
}
