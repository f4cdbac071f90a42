// Stand-in for the ad SDK's Gecko cross-process file lock: a java.nio lock on the named file.
package com.bykv.vk.openvk.preload.geckox.utils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.OverlappingFileLockException;

public final class FileLock {
    private final RandomAccessFile file;
    private final java.nio.channels.FileLock lock;

    private FileLock(RandomAccessFile file, java.nio.channels.FileLock lock) {
        this.file = file;
        this.lock = lock;
    }

    private static RandomAccessFile open(String path) throws IOException {
        File f = new File(path);
        File parent = f.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        return new RandomAccessFile(f, "rw");
    }

    public static FileLock lock(String path, int pid) throws IOException {
        RandomAccessFile f = open(path);
        try {
            FileChannel channel = f.getChannel();
            return new FileLock(f, channel.lock());
        } catch (IOException | RuntimeException e) {
            f.close();
            throw e;
        }
    }

    public static FileLock tryLock(String path) throws IOException {
        RandomAccessFile f = open(path);
        java.nio.channels.FileLock l = null;
        try {
            l = f.getChannel().tryLock();
        } catch (OverlappingFileLockException ignored) {
        }
        if (l == null) {
            f.close();
            return null;
        }
        return new FileLock(f, l);
    }

    public void unlock() throws IOException {
        if (lock.isValid()) {
            lock.release();
        }
    }

    public void release() throws IOException {
        file.close();
    }
}
