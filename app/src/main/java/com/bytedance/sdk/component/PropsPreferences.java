/*
 * Keeps small key-value settings in a java.util.Properties file under the app's files directory,
 * and offers typed getters plus a SharedPreferences.Editor to change them. Each instance starts
 * reading its file on a background thread when it is built, and every getter blocks on loadLock
 * until that load has finished. An editor stages edits; prepareCommit applies them to the
 * in-memory Properties, raises writeSequence only when something changed, and wraps the whole map
 * in a WriteRequest. postWrite either writes that request on the caller's thread or hands it to
 * TaskQueue, and doWriteToDisk keeps a backup copy of the file that loadFromDisk restores after an
 * unfinished write. properties, pendingWrites and writeSequence are changed under loadLock, and
 * disk writes run under writeLock.
 */
package com.bytedance.sdk.component;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;

import androidx.annotation.GuardedBy;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;

import overlay.StringDecoder;

/**
 * 小文件存储框架，专门用于存储一些体积比较小的配置
 */
public class PropsPreferences {
    /**
     * 用于存放，已加载过的文件
     */
    @GuardedBy("TTPropHelper.class")
    private static ArrayMap<String, File> fileCacheByName;

    /**
     * One instance per File, so every caller that names the same file shares the same map, locks
     * and counters; it is read and filled only inside the class lock in getInstance.
     */
    private static ArrayMap<File, PropsPreferences> instancesByFile;

    private final File file;
    /**
     * Copy of the last good file; it exists from the moment a write renames the file aside until
     * that write succeeds, and loadFromDisk puts it back when it finds it.
     */
    private final File backupFile;
    /**
     * Monitor for loaded, properties, pendingWrites and writeSequence; getters wait on it until
     * the load finishes.
     */
    private final Object loadLock = new Object();
    /**
     * Serializes disk writes, so two write runnables never touch file and backupFile at the same
     * time.
     */
    private final Object writeLock = new Object();

    /**
     * In-memory view of the file; committed edits land here at once, before they reach disk, and
     * readers see them immediately.
     */
    @GuardedBy("mLoadLock")
    private Properties properties = new Properties();
    /**
     * False until loadFromDisk ends; volatile so the loop in awaitLoaded sees the change.
     */
    private volatile boolean loaded = false;

    /**
     * Count of WriteRequests prepared but not yet written; prepareCommit raises it, and the write
     * runnable lowers it after writing.
     */
    @GuardedBy("mLoadLock")
    private int pendingWrites = 0;

    /**
     * Version of the in-memory map; it is raised only by a commit that really changes a value.
     */
    @GuardedBy("this")
    private long writeSequence;
    /**
     * Version last written to disk; doWriteToDisk ignores any request whose version is not above
     * it.
     */
    @GuardedBy("mWriteLock")
    private long diskSequence;
    /**
     * Turns on the timing values taken in doWriteToDisk, loadFromDisk and commit.
     */
    private static boolean debug = false;
    /**
     * Optional shared pool for loading; when it is null, every constructor starts a thread of its
     * own.
     */
    private static ExecutorService executor;

    /**
     * The load starts here, so getInstance can return before the file has been read; the getters
     * wait for it.
     */
    private PropsPreferences(File file) {
        this.file = file;
        this.backupFile = getBackupFile(file);
        synchronized (loadLock) {
            loaded = false;
        }

        // 异步加载本地文件
        if (executor == null) {
            // Without an injected executor, each new instance runs its load on a dedicated thread.
            new Thread(StringDecoder.decode("")) {
                @Override
                public void run() {
                    loadFromDisk();
                }
            }.start();
        } else {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    loadFromDisk();
                }
            });
        }
    }

    /**
     * These static accessors let the editor and the write runnables reach private state; they take
     * no lock, so callers must hold loadLock or writeLock as the fields require.
     */
    public static File getFile(PropsPreferences preferences) {
        return preferences.file;
    }

    public static Object getLoadLock(PropsPreferences preferences) {
        return preferences.loadLock;
    }

    public static int getPendingWrites(PropsPreferences preferences) {
        return preferences.pendingWrites;
    }

    public static Properties getProperties(PropsPreferences preferences) {
        return preferences.properties;
    }

    /**
     * Post-increment returns the old value: from 0 it returns 0 and leaves pendingWrites at 1.
     */
    public static int incrementPendingWrites(PropsPreferences preferences) {
        return preferences.pendingWrites++;
    }

    /**
     * Also post-increment; prepareCommit reads the new value afterwards through getWriteSequence.
     */
    public static long nextWriteSequence(PropsPreferences preferences) {
        return preferences.writeSequence++;
    }

    public static long getWriteSequence(PropsPreferences preferences) {
        return preferences.writeSequence;
    }

    public static Object getWriteLock(PropsPreferences preferences) {
        return preferences.writeLock;
    }

    /**
     * Returns the count before it is lowered; the caller holds loadLock.
     */
    public static int decrementPendingWrites(PropsPreferences preferences) {
        return preferences.pendingWrites--;
    }

    public static Properties setProperties(PropsPreferences preferences, Properties properties) {
        preferences.properties = properties;
        return properties;
    }

    public static void writeToDisk(PropsPreferences preferences, WriteRequest request, boolean isFromSyncCommit) {
        preferences.doWriteToDisk(request, isFromSyncCommit);
    }

    public static void enqueueWrite(PropsPreferences preferences, WriteRequest request, boolean sync) {
        preferences.postWrite(request, sync);
    }

    public static boolean isDebugEnabled() {
        return debug;
    }

    /**
     * The caller must hold loadLock, because wait needs the monitor. The loop re-checks loaded
     * after spurious wakeups, and an interrupt is swallowed, so the caller stays blocked until the
     * load ends.
     */
    private void awaitLoaded() {
        while (!loaded) {
            try {
                loadLock.wait();
            } catch (InterruptedException e) {
                // 被中断，不处理，继续检查
            }
        }
    }

    /**
     * 注入外部的线程池
     *
     * @param executorService 外部提供的线程池
     */
    public static ExecutorService setExecutor(ExecutorService executorService) {
        // Affects only instances constructed after this call; instances already built have started
        // their load.
        executor = executorService;
        return executorService;
    }

    /**
     * 创建一个编辑器
     *
     * @return 创建编辑器
     */
    public PropsEditor createEditor() {
        return new PropsEditor();
    }

    /**
     * 开启写磁盘请求，将内容写入磁盘
     *
     * @param writeRequest 写请求参数
     * @param sync         是否同步写入
     */
    private void postWrite(final PropsPreferences.WriteRequest writeRequest, final boolean sync) {
        // Writes under writeLock, then lowers pendingWrites under loadLock; once all writes drain,
        // prepareCommit can edit the map without copying it.
        final Runnable writeToDiskRunnable = new Runnable() {
            @Override
            public void run() {
                synchronized (writeLock) {
                    writeToDisk(PropsPreferences.this, writeRequest, sync);
                }
                synchronized (loadLock) {
                    decrementPendingWrites(PropsPreferences.this);
                }
            }
        };

        // 执行写操作
        if (sync) {
            final boolean isFromSyncCommit;
            // 是否来自同步
            synchronized (loadLock) {
                // A count of 1 means the only outstanding request is this commit's own, so writing
                // inline cannot overtake an earlier queued write. With two applies still queued,
                // the commit sees 3 and goes to the queue, which keeps the order.
                isFromSyncCommit = (pendingWrites == 1);
            }
            // 如果来自同步，先执行写
            if (isFromSyncCommit) {
                writeToDiskRunnable.run();
                return;
            }
        }

        // apply passes sync false, so its write is delayed to batch with others; a commit that
        // could not run inline asks for immediate handling.
        TaskQueue.post(writeToDiskRunnable, !sync);
    }

    /**
     * Writes one request with a backup step: the old file is renamed to backupFile, the new map is
     * stored, and the backup is removed only after a successful store. Every path ends in
     * request.finish, which releases a waiting commit.
     */
    @GuardedBy("mWriteLock")
    private void doWriteToDisk(WriteRequest request, boolean isFromSyncCommit) {
        final long startTime;
        final long existsCheckTime;
        long backupExistsTime;
        long writeTime = 0L;
        if (debug) {
            startTime = System.currentTimeMillis();
        } else {
            startTime = 0;
        }

        // If the file is absent, the version check and the backup step are skipped and the request
        // is always written.
        boolean fileExists = this.file.exists();
        // 记录检查文件后的时间
        if (debug) {
            existsCheckTime = System.currentTimeMillis();
        } else {
            existsCheckTime = 0L;
        }
        backupExistsTime = existsCheckTime;

        // 如果文件存在，创建或重命名备份文件
        if (fileExists) {
            boolean needsWrite = false;
            // 如果版本匹配或更新，尝试写入
            if (diskSequence < request.version) {
                if (isFromSyncCommit) {
                    needsWrite = true;
                } else {
                    synchronized (loadLock) {
                        // 最新的写请求版本等于request的版本
                        if (writeSequence == request.version) {
                            needsWrite = true;
                        }
                    }
                }
            }

            // 如果没有需要写入的改变，立即返回
            if (!needsWrite) {
                // A skipped request counts as successful, so commit returns true for it.
                request.finish(false, true);
                return;
            }

            boolean backupFileExists = backupFile.exists();
            // 记录时间
            if (debug) {
                backupExistsTime = System.currentTimeMillis();
            }

            // 更新备份文件
            if (!backupFileExists) {
                // Keeps the current file as the backup; if the rename fails, the request fails and
                // the file is left as it was.
                boolean renameSuccessful = file.renameTo(backupFile);
                if (!renameSuccessful) {
                    Log.e(StringDecoder.decode(""), StringDecoder.decode("") + file + StringDecoder.decode("") + backupFile);
                    request.finish(false, false);
                    return;
                }
            } else {
                // 已经存备份文件，删除当前文件即可
                file.delete();
            }
        }

        try {
            // 写入数据到磁盘
            synchronized (writeLock) {
                FileOutputStream str = null;
                try {
                    // Opening the stream creates or truncates the file, which is why the old
                    // contents were moved to the backup first.
                    str = new FileOutputStream(this.file);
                    // 获取写入时间
                    if (debug) {
                        writeTime = System.currentTimeMillis();
                    }
                    // 执行属性文件的存储操作
                    request.values.store(str, null);
                    if (debug) {
                        String write = StringDecoder.decode("");
                        String valuesMessage = StringDecoder.decode("") + request.values;
                        write = StringDecoder.decode("");
                        String pathMessage = StringDecoder.decode("") + file.getAbsolutePath() + StringDecoder.decode("");
                    }
                } catch (Exception e) {
                    // A failed store leaves the backup in place, so the next loadFromDisk restores
                    // the previous contents.
                    Log.e(StringDecoder.decode(""), StringDecoder.decode(""), e);
                    request.finish(false, false);
                    return;
                } finally {
                    if (str != null) {
                        try {
                            str.close();
                        } catch (Throwable e) {
                            Log.w(StringDecoder.decode(""), e.getMessage());
                        }
                    }
                }
            }

            // 获取写入完成的时间
            final long afterWriteTime = debug ? System.currentTimeMillis() : 0L;

            // 删除备份文件
            this.backupFile.delete();
            // 获取删除完成的时间
            final long fileDeleteTime = debug ? System.currentTimeMillis() : 0L;

            // 更新磁盘版本
            this.diskSequence = request.version;
            // 写操作成功
            request.finish(true, true);

            // All timing values are measured from startTime, and they stay zero when debug is off.
            if (debug) {
                String write = StringDecoder.decode("");
                String message = StringDecoder.decode("")
                        + (existsCheckTime - startTime) + StringDecoder.decode("")
                        + (backupExistsTime - startTime) + StringDecoder.decode("")
                        + (writeTime - startTime) + StringDecoder.decode("")
                        + (afterWriteTime - startTime) + StringDecoder.decode("")
                        + (fileDeleteTime - startTime);
            }
        } catch (Throwable e) {
            // For any other failure the partly written file is deleted, and the backup, if one
            // exists, remains for the next load to restore.
            Log.w(StringDecoder.decode(""), StringDecoder.decode(""), e);
            // 如果更新失败，删除文件
            if (this.file.exists()) {
                if (!this.file.delete()) {
                    Log.e(StringDecoder.decode(""), StringDecoder.decode("") + file);
                }
            }
            request.finish(false, false);
        }
    }

    /**
     * 使用默认目录加载
     *
     * @param context 上下文
     * @param name    指定加载的文件name
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public static PropsPreferences getInstance(Context context, String name) {
        // A null or empty name falls back to one fixed default name.
        if (TextUtils.isEmpty(name)) {
            name = StringDecoder.decode("");
        }

        // The class lock makes lookup and creation atomic, so concurrent callers with the same
        // name get one instance.
        synchronized (PropsPreferences.class) {
            if (fileCacheByName == null) {
                fileCacheByName = new ArrayMap<>();
            }
            File file = fileCacheByName.get(name);
            if (file == null) {
                // The file sits in the app's private files directory from Context.getFilesDir.
                file = new File(context.getFilesDir(), name);
                fileCacheByName.put(name, file);
            }

            if (instancesByFile == null) {
                instancesByFile = new ArrayMap<>();
            }
            // File.equals compares paths, so every name that resolves to the same path maps to the
            // same instance.
            PropsPreferences preferences = instancesByFile.get(file);
            if (preferences == null) {
                preferences = new PropsPreferences(file);
                instancesByFile.put(file, preferences);
            }
            return preferences;
        }
    }

    /**
     * The backup path is the file path plus a fixed suffix, so each file has exactly one backup
     * location.
     */
    public static File getBackupFile(File file) {
        return new File(file.getPath() + StringDecoder.decode(""));
    }

    /**
     * 加载磁盘文件，解析为可以读写的properties对象
     */
    public void loadFromDisk() {
        // Returns early once loaded, so a repeated call does no work.
        synchronized (loadLock) {
            if (loaded) {
                if (debug) {
                    String write = StringDecoder.decode("");
                    String message = StringDecoder.decode("");
                }
                return;
            }

            // 存在备份文件
            if (backupFile.exists()) {
                // A backup here means a write did not finish, so the possibly partial file is
                // discarded and the backup becomes the file again before it is read.
                file.delete();
                backupFile.renameTo(file);
            }
        }

        if (debug) {
            String write = StringDecoder.decode("");
            String message = StringDecoder.decode("") + this.file.getAbsolutePath() + StringDecoder.decode("") + this.file.exists();
        }

        // The file is read outside loadLock, which stays free meanwhile; getters waiting in
        // awaitLoaded have released it.
        boolean mapFromDisk = this.file.exists();

        Properties properties = null;

        // 从缓存文件中读出map
        if (mapFromDisk) {
            properties = new Properties();
            FileInputStream stream = null;
            try {
                stream = new FileInputStream(file);
                // 加载文件
                properties.load(stream);
                if (debug) {
                    String write = StringDecoder.decode("");
                    String message = StringDecoder.decode("") + properties.size() + StringDecoder.decode("") + this.file.getAbsolutePath();
                }
            } catch (Throwable e) {
                // A failed read is only logged, and loading still completes so waiting getters are
                // released.
                Log.e(StringDecoder.decode(""), StringDecoder.decode(""), e);
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (Throwable e) {
                        Log.w(StringDecoder.decode(""), e.getMessage());
                    }
                }
            }
        }

        synchronized (loadLock) {
            // A missing or empty file keeps the existing map instead of replacing it.
            if (properties != null && !properties.isEmpty()) {
                this.properties = properties;
            }
            loaded = true;
            // Wakes every getter blocked in awaitLoaded.
            loadLock.notifyAll();
        }
    }

    /**
     * 从配置文件中读取String类型的数据
     *
     * @param key          需要读取的配置的键
     * @param defaultValue 若不存在，则返回的默认值
     */
    public String getString(String key, String defaultValue) {
        // 如果key非法，直接返回默认值
        if (TextUtils.isEmpty(key)) {
            // A null or empty key returns the default without waiting for the load.
            return defaultValue;
        }

        // awaitLoaded must run inside this block because it waits on loadLock.
        synchronized (loadLock) {
            // 等待加载完成
            awaitLoaded();
            // 获取内存中的值
            return properties.getProperty(key, defaultValue);
        }
    }

    /**
     * 从配置文件中读取整型数据
     *
     * @param key          需要读取的配置的键
     * @param defaultValue 若不存在，则返回的默认值
     */
    public int getInt(String key, int defaultValue) {
        if (TextUtils.isEmpty(key)) {
            return defaultValue;
        }

        try {
            synchronized (loadLock) {
                awaitLoaded();
                // A missing key yields the default turned into text and parsed back. A stored
                // value that is not an int, such as "1.5" or "3000000000", throws
                // NumberFormatException and returns the default.
                return Integer.parseInt(properties.getProperty(key, String.valueOf(defaultValue)));
            }
        } catch (NumberFormatException e) {
            Log.e(StringDecoder.decode(""), e.getMessage());
            return defaultValue;
        }
    }

    /**
     * 读取长整型数据
     *
     * @param key          需要读取的配置的键
     * @param defaultValue 若不存在，则返回的默认值
     */
    public long getLong(String key, long defaultValue) {
        if (TextUtils.isEmpty(key)) {
            return defaultValue;
        }

        try {
            synchronized (loadLock) {
                awaitLoaded();
                // Same path as getInt: "12" gives 12L, while "abc" is logged and gives the
                // default.
                return Long.parseLong(properties.getProperty(key, String.valueOf(defaultValue)));
            }
        } catch (NumberFormatException e) {
            Log.e(StringDecoder.decode(""), e.getMessage());
            return defaultValue;
        }
    }

    /**
     * 读取浮点类型数据
     *
     * @param key          需要读取的配置的键
     * @param defaultValue 若不存在，则返回的默认值
     */
    public float getFloat(String key, float defaultValue) {
        if (TextUtils.isEmpty(key)) {
            return defaultValue;
        }

        try {
            synchronized (loadLock) {
                awaitLoaded();
                // Integer text also parses, so a stored "7" reads as 7.0f.
                return Float.parseFloat(properties.getProperty(key, String.valueOf(defaultValue)));
            }
        } catch (NumberFormatException e) {
            Log.e(StringDecoder.decode(""), e.getMessage());
            return defaultValue;
        }
    }

    /**
     * 读取bool类型数据
     *
     * @param key          需要读取的配置的键
     * @param defaultValue 若不存在，则返回的默认值
     */
    public boolean getBoolean(String key, boolean defaultValue) {
        if (TextUtils.isEmpty(key)) {
            return defaultValue;
        }

        try {
            synchronized (loadLock) {
                awaitLoaded();
                // Boolean.parseBoolean does not throw: any text other than "true", in any case,
                // reads as false, so a stored "1" gives false, and the default applies only when
                // the key is missing.
                return Boolean.parseBoolean(properties.getProperty(key, String.valueOf(defaultValue)));
            }
        } catch (NumberFormatException e) {
            Log.e(StringDecoder.decode(""), e.getMessage());
            return defaultValue;
        }
    }

    /**
     * 判断配置文件中是否包含指定key的配置
     *
     * @param key 需要判断的配置key
     * @return true, 如果包含
     */
    public boolean contains(String key) {
        // Checks the in-memory map once loading is done, so keys from a commit not yet written to
        // disk already count.
        try {
            synchronized (loadLock) {
                awaitLoaded();
                return properties.containsKey(key);
            }
        } catch (NumberFormatException e) {
            Log.e(StringDecoder.decode(""), e.getMessage());
            return false;
        }
    }

    /**
     * 配置文件的写操作请求，它包含了写入后的全量配置信息
     */
    public static class WriteRequest {
        /**
         * version is the writeSequence at prepare time. values is the map as prepareCommit left
         * it, and later commits copy it before changing it while this request is pending.
         */
        public final long version;
        public final Properties values;
        /**
         * Counted down once by finish; commit waits on it.
         */
        public final CountDownLatch diskLatch = new CountDownLatch(1);
        @GuardedBy("mWritingToDiskLock")
        public volatile boolean success = false;
        public boolean finished = false;

        private WriteRequest(long version, Properties values) {
            this.version = version;
            this.values = values;
        }

        /**
         * written goes to finished and result goes to success, which is the value commit returns.
         */
        public void finish(boolean written, boolean result) {
            this.finished = written;
            this.success = result;

            // 释放等待写入完成的线程
            this.diskLatch.countDown();
        }
    }

    /**
     * 编辑器，将修改写入到内存中的Properties中，并提交到队列中，任务队列会逐个处理写请求，将内存
     * 中的改变写入到磁盘文件中。
     */
    public class PropsEditor implements SharedPreferences.Editor {
        /**
         * Guards pendingEdits and clearRequested for edits made from several threads.
         */
        private final Object editLock = new Object();

        /**
         * Maps a key to its new value; a value of null or the editor itself marks the key for
         * removal, and a later put for the same key replaces an earlier one.
         */
        @GuardedBy("mEditorLock")
        private final Map<String, Object> pendingEdits = new HashMap<>();
        /**
         * prepareCommit applies a clear before the staged edits, so clear().putInt(k, 1) keeps k.
         */
        @GuardedBy("mEditorLock")
        private boolean clearRequested = false;

        // 添加set集合
        public PropsEditor stageStringSet(String key, @Nullable Set<String> defValue) {
            // The set is copied and later stored with String.valueOf, so it is saved as its
            // toString text, for example "[a, b]", and reads back through getString.
            synchronized (editLock) {
                pendingEdits.put(key, (defValue == null) ? null : new HashSet<String>(defValue));
                return this;
            }
        }

        /**
         * Returns without waiting for the write and reports no result.
         */
        @Override
        public void apply() {
            final PropsPreferences.WriteRequest writeRequest = prepareCommit();
            enqueueWrite(PropsPreferences.this, writeRequest, false);
        }

        @Override
        public SharedPreferences.Editor clear() {
            return stageClear();
        }

        /**
         * Blocks until the write finishes and returns its success. An interrupt returns false even
         * though the write still goes ahead.
         */
        @Override
        public boolean commit() {
            long beforeBuildWriteReq = 0;
            if (isDebugEnabled()) {
                beforeBuildWriteReq = System.currentTimeMillis();
            }

            WriteRequest writeRequest = prepareCommit();
            enqueueWrite(PropsPreferences.this, writeRequest, true);

            try {
                // 阻塞当前线程直到写操作完成
                writeRequest.diskLatch.await();
            } catch (InterruptedException ignored) {
                return false;
            } finally {
                if (isDebugEnabled()) {
                    String write = StringDecoder.decode("");
                    String message = getFile(PropsPreferences.this).getName() + StringDecoder.decode("") + writeRequest.version + StringDecoder.decode("") + (System.currentTimeMillis() - beforeBuildWriteReq) + StringDecoder.decode("");
                }
            }

            return writeRequest.success;
        }

        /**
         * The put methods only stage values; the text conversion happens in prepareCommit.
         */
        @Override
        public SharedPreferences.Editor putBoolean(String key, boolean value) {
            return stageBoolean(key, value);
        }

        @Override
        public SharedPreferences.Editor putFloat(String key, float value) {
            return stageFloat(key, value);
        }

        @Override
        public SharedPreferences.Editor putInt(String key, int value) {
            return stageInt(key, value);
        }

        @Override
        public SharedPreferences.Editor putLong(String key, long value) {
            return stageLong(key, value);
        }

        @Override
        public SharedPreferences.Editor putString(String key, @Nullable String value) {
            return stageString(key, value);
        }

        // 添加set集合
        @Override
        public SharedPreferences.Editor putStringSet(String key, @Nullable Set defValue) {
            return stageStringSet(key, defValue);
        }

        /**
         * Removal is staged with the editor itself as the marker value.
         */
        @Override
        public SharedPreferences.Editor remove(String key) {
            return stageRemove(key);
        }

        /**
         * The boxed value is kept until commit; a later stage call for the same key replaces it.
         */
        public PropsEditor stageInt(String key, int value) {
            synchronized (editLock) {
                pendingEdits.put(key, value);
                return this;
            }
        }

        public PropsEditor stageLong(String key, long value) {
            synchronized (editLock) {
                pendingEdits.put(key, value);
                return this;
            }
        }

        public PropsEditor stageFloat(String key, float value) {
            synchronized (editLock) {
                pendingEdits.put(key, value);
                return this;
            }
        }

        public PropsEditor stageString(String key, @Nullable String value) {
            synchronized (editLock) {
                pendingEdits.put(key, value);
                return this;
            }
        }

        public PropsEditor stageBoolean(String key, boolean value) {
            synchronized (editLock) {
                pendingEdits.put(key, value);
                return this;
            }
        }

        public PropsEditor stageRemove(String key) {
            synchronized (editLock) {
                // The editor itself serves as the marker, so it can never match a real value.
                pendingEdits.put(key, this);
                return this;
            }
        }

        public PropsEditor stageClear() {
            synchronized (editLock) {
                clearRequested = true;
                return this;
            }
        }

        // 提交内容（全量提交，有未完成的写请求时复制一份新的Properties）
        private PropsPreferences.WriteRequest prepareCommit() {
            // 更新版本号
            final PropsPreferences.WriteRequest writeRequest;
            // Builds the request under loadLock so version and map stay consistent with concurrent
            // commits.
            final long currentVersion;
            final Properties map;
            synchronized (loadLock) {
                // While writes are pending, the map is copied so the maps held by queued requests
                // do not change. Example: an apply that is still queued leaves pendingWrites at 1,
                // so the next commit edits a copy.
                if (pendingWrites > 0) {
                    Properties other = new Properties();
                    other.putAll(properties);
                    properties = other;
                }

                map = properties;
                // Raised before the edits are applied, so postWrite sees 1 when this is the only
                // outstanding request.
                incrementPendingWrites(PropsPreferences.this);
                synchronized (editLock) {
                    boolean changesMade = false;
                    // Clearing an empty map does not count as a change.
                    if (clearRequested) {
                        if (!map.isEmpty()) {
                            changesMade = true;
                            map.clear();
                        }
                        clearRequested = false;
                    }

                    for (Map.Entry<String, Object> entry : pendingEdits.entrySet()) {
                        final String k = entry.getKey();
                        final Object v = entry.getValue();
                        // Removing a key counts as a change only if the key was present.
                        if (v == this || v == null) {
                            if (!map.containsKey(k)) {
                                continue;
                            }
                            map.remove(k);
                        } else {
                            if (map.containsKey(k)) {
                                // A value whose text matches the stored one is skipped: a stored
                                // "5" and putInt(k, 5) cause no change and no version bump.
                                Object existingValue = properties.get(k);
                                if (existingValue != null && existingValue.equals(String.valueOf(v))) {
                                    continue;
                                }
                            }
                            // Every value is stored as text: true becomes "true" and 1.5f becomes
                            // "1.5".
                            map.put(k, String.valueOf(v));
                        }
                        changesMade = true;
                    }
                    // Clearing the staged edits lets the same editor be used again.
                    pendingEdits.clear();

                    // Only a real change raises the version; otherwise the request carries the
                    // current version, and doWriteToDisk skips it when the disk already has that
                    // version.
                    if (changesMade) {
                        nextWriteSequence(PropsPreferences.this);
                    }

                    currentVersion = getWriteSequence(PropsPreferences.this);
                }
            }
            // The request is built after both locks are released, and it holds the same map object
            // that later copies protect.
            writeRequest = new PropsPreferences.WriteRequest(currentVersion, map);
            return writeRequest;
        }
    }

    /**
     * Lets consumers inject their own {@link ExecutorService}.
     */
    public static class ExecutorInjector {

        /**
         * Inject an {@link ExecutorService} that will be used to load PropsPreferences files.
         * If none is injected, each new instance starts its own thread for loading.
         */
        public static void injectExecutor(java.util.concurrent.ExecutorService executor) {
            // Replaces any executor set earlier; passing null brings back per-instance load
            // threads for instances created afterwards.
            PropsPreferences.setExecutor(executor);
        }
    }
}
