/* Stand-in for the SDK's disk LRU cache: each value is a real file "<key>.<index>" in the cache folder; entries are kept in access order and the least recently used are deleted once the folder passes its size limit. */
package com.bytedance.sdk.component.cache.disk;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

public final class DiskLruCache implements Closeable {
    public static final OutputStream NULL_OUTPUT = new OutputStream() {
        public void write(int b) {
        }
    };

    private final File dir;
    private final int valueCount;
    private final long maxSize;
    private final ExecutorService executor;
    private final LinkedHashMap<String, Long> entries = new LinkedHashMap<>(16, 0.75f, true);
    private long size;

    private DiskLruCache(File dir, int valueCount, long maxSize, ExecutorService executor) {
        this.dir = dir; this.valueCount = valueCount; this.maxSize = maxSize; this.executor = executor;
    }

    /**
     * The appVersion argument is ignored and no journal file is kept: the index is rebuilt by
     * scanning the folder, oldest modified first. The public DiskLruCache instead records entries
     * in a journal and clears the cache when appVersion changes.
     */
    public static DiskLruCache open(File dir, int appVersion, int valueCount, long maxSize, ExecutorService executor) throws IOException {
        if (maxSize <= 0 || valueCount <= 0) throw new IllegalArgumentException("maxSize and valueCount must be > 0");
        if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
        DiskLruCache c = new DiskLruCache(dir, valueCount, maxSize, executor);
        File[] files = dir.listFiles();
        if (files != null) {
            java.util.Arrays.sort(files, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
            for (File f : files) {
                String n = f.getName();
                int dot = n.lastIndexOf('.');
                if (dot <= 0 || n.endsWith(".tmp")) continue;
                String key = n.substring(0, dot);
                Long old = c.entries.get(key);
                c.entries.put(key, (old == null ? 0 : old) + f.length());
                c.size += f.length();
            }
        }
        return c;
    }

    private File file(String key, int i) { return new File(dir, key + "." + i); }

    public synchronized Snapshot get(String key) throws IOException {
        if (!entries.containsKey(key)) return null;
        InputStream[] ins = new InputStream[valueCount];
        try {
            for (int i = 0; i < valueCount; i++) ins[i] = new FileInputStream(file(key, i));
        } catch (FileNotFoundException e) {
            for (InputStream in : ins) if (in != null) in.close();
            return null;
        }
        return new Snapshot(ins);
    }

    /**
     * Every call gives a new Editor, even while another edit of the same key is still open,
     * whereas the public DiskLruCache returns null for a key that is already being edited.
     */
    public synchronized Editor edit(String key) { return new Editor(key); }

    public synchronized void flush() {
        trimToSize();
    }

    private void trimToSize() {
        Iterator<Map.Entry<String, Long>> it = entries.entrySet().iterator();
        while (size > maxSize && it.hasNext()) {
            Map.Entry<String, Long> e = it.next();
            for (int i = 0; i < valueCount; i++) file(e.getKey(), i).delete();
            size -= e.getValue();
            it.remove();
        }
    }

    @Override
    public synchronized void close() {
        // Only the in-memory index is cleared and the files stay on disk, while the public
        // DiskLruCache also closes its journal and aborts any open edits.
        entries.clear();
    }

    public static final class Snapshot implements Closeable {
        private final InputStream[] ins;

        Snapshot(InputStream[] ins) { this.ins = ins; }

        public InputStream getStream(int index) { return ins[index]; }

        @Override
        public void close() throws IOException {
            for (InputStream in : ins) in.close();
        }
    }

    public final class Editor {
        private final String key;

        Editor(String key) { this.key = key; }

        public OutputStream newOutputStream(int index) throws IOException {
            try {
                return new FileOutputStream(new File(dir, key + "." + index + ".tmp"));
            } catch (FileNotFoundException e) {
                return NULL_OUTPUT;
            }
        }

        public void commit() throws IOException {
            synchronized (DiskLruCache.this) {
                long len = 0;
                for (int i = 0; i < valueCount; i++) {
                    File tmp = new File(dir, key + "." + i + ".tmp");
                    File dst = file(key, i);
                    if (!tmp.exists()) continue;
                    dst.delete();
                    if (!tmp.renameTo(dst)) throw new IOException("cannot commit " + dst);
                    len += dst.length();
                }
                Long old = entries.put(key, len);
                size += len - (old == null ? 0 : old);
                if (size > maxSize) executor.submit(DiskLruCache.this::flush);
            }
        }

        public void abort() throws IOException {
            for (int i = 0; i < valueCount; i++) new File(dir, key + "." + i + ".tmp").delete();
        }
    }
}
