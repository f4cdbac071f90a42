/*
 * Per-package view of downloaded resources under rootDir. It finds a channel's latest version
 * directory, caches the version number, the directory and a ResourceLoader, and picks the loader
 * type from what the version directory contains. Directory lookup takes a LockHandle around the
 * disk scan and registers the version file with LockedFiles, so LockedFiles.delete skips that
 * directory while it is held. Both resolveDir and getLoader synchronize on this instance.
 */
package com.bykv.vk.openvk.preload.geckox.store;

import com.bykv.vk.openvk.preload.geckox.lock.LockHandle;
import com.bykv.vk.openvk.preload.geckox.lock.LockedFiles;
import com.bykv.vk.openvk.preload.geckox.store.loader.ArchiveLoader;
import com.bykv.vk.openvk.preload.geckox.store.loader.FileLoader;
import com.bykv.vk.openvk.preload.geckox.store.loader.ResourceLoader;
import com.bykv.vk.openvk.preload.geckox.utils.FileUtils2;
import overlay.StringDecoder;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.concurrent.atomic.AtomicBoolean;

public final class PackageStore {

    public String rootDir;
    public String packageName;

    /**
     * Null means not yet looked up. -1 is a sentinel meaning no version was found; it is cached so
     * later calls return null without rescanning disk.
     */
    public volatile Long version;
    public volatile File versionDir;
    private volatile ResourceLoader loader;

    public AtomicBoolean loading = new AtomicBoolean(false);

    public PackageStore(String rootDir, String packageName) {
        this.rootDir = rootDir;
        this.packageName = packageName;
    }

    /**
     * Cached results are checked first: a cached directory is returned, and a cached -1 returns
     * null. Only otherwise is the lock taken and disk consulted.
     */
    private synchronized File resolveDir(String channel) throws Exception {

        if (versionDir != null) {
            return versionDir;
        } else if (version != null && version == -1) {
            return null;
        }

        // The LockHandle covers the version scan and the LockedFiles registration, and the finally
        // block releases it even when either throws.
        LockHandle l = LockHandle.acquire(this.rootDir + File.separator + channel + File.separator + StringDecoder.decode(""));

        try {
            if (null == version) {
                File channelDir = new File(rootDir, channel);
                // When getLatestVersion returns null, the next check stores the -1 sentinel.
                version = FileUtils2.getLatestVersion(channelDir);
            }

            if (null == version) {
                version = -1L;
                return null;
            }
            // Example: rootDir /r, channel ch and version 12 give a file inside /r/ch/12, and that
            // directory becomes versionDir.
            File versionFile = new File(rootDir, File.separator + channel + File.separator + version + File.separator + StringDecoder.decode(""));
            versionDir = versionFile.getParentFile();
            LockedFiles.acquire(versionFile.getAbsolutePath());
            return versionDir;
        } finally {
            l.release();
        }

    }

    /**
     * Once created, the loader is returned for every later call whatever channel is passed.
     * FileLoader is chosen when the decoded sub-entry is a directory. ArchiveLoader is chosen when
     * the other decoded entry is a file. Anything else throws RuntimeException.
     */
    public final synchronized ResourceLoader getLoader(String channel) throws Exception {
        if (loader != null) {
            return loader;
        }

        File dir = resolveDir(channel);
        if (dir == null) {
            throw new FileNotFoundException(StringDecoder.decode("") + channel);
        }

        File archiveFile = new File(dir, StringDecoder.decode(""));
        File o = new File(dir, StringDecoder.decode(""));

        if (o.exists() && o.isDirectory()) {
            loader = new FileLoader(dir);
        } else if (archiveFile.exists() && archiveFile.isFile()) {
            loader = new ArchiveLoader(dir);
        } else {
            throw new RuntimeException(StringDecoder.decode("") + dir.getAbsolutePath());
        }
        return loader;
    }

    // Number of entries in the sub directory, minus one
    public final int getVersionCount(String channel) {
        // Example: 3 entries yield 2, and an empty directory yields 0. Any Exception, including a
        // NullPointerException from a null listFiles result, is printed and turned into 0.
        try {
            File dir = resolveDir(channel);
            File subDir = new File(dir, StringDecoder.decode(""));
            if (subDir.exists() && subDir.isDirectory()) {
                int length = subDir.listFiles().length;
                if (length > 0) {
                    return length - 1;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Drops the prefix plus one further character. Example: prefix "abc" and uri "abc/x.js" give
     * "x.js". A uri shorter than the prefix plus one throws StringIndexOutOfBoundsException.
     */
    public static String stripPrefix(String prefix, String uri) {
        return uri.substring(prefix.length() + 1);
    }
}
