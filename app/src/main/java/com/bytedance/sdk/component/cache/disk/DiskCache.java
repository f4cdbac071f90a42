/*
 * Adapts a DiskLruCache to the BytesProvider interface, storing one byte array per string key in
 * value slot 0 of each entry. The constructor opens the cache once; if opening fails the field
 * stays null and every method then returns null or false without touching disk. Reads go through a
 * Snapshot obtained from get, writes through an Editor obtained from edit, which is committed and
 * then flushed. getObject and containsObject cast their argument to String and delegate to
 * getBytes and contains.
 */
package com.bytedance.sdk.component.cache.disk;

import android.util.Log;

import com.bytedance.sdk.component.cache.BytesProvider;
import com.bytedance.sdk.component.hash.IoUtils;
import overlay.StringDecoder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;

public class DiskCache implements BytesProvider {

    /**
     * Stays null when open threw, which is why each public method checks it first.
     */
    private DiskLruCache cache;

    private long maxSize;

    public DiskCache(File file, long maxSize, ExecutorService executor) {
        this.maxSize = maxSize;
        try {
            // Opened with app version 20210302 and one value per entry, so index 0 is the only
            // slot read or written here; maxSize is passed through as the cache limit.
            cache = DiskLruCache.open(file, 20210302, 1, maxSize, executor);
        } catch (IOException e) {
            Log.w(StringDecoder.decode(""), e.toString());
        }
    }

    @Override
    public Object getObject(Object t) {
        return getBytes((String) t);
    }

    @Override
    public boolean containsObject(Object t) {
        return contains((String) t);
    }

    public boolean contains(String key) {
        if (cache == null) {
            return false;
        }
        boolean contained = false;
        DiskLruCache.Snapshot snapshot = null;
        try {
            // A non-null snapshot means the entry exists; it is closed in the finally block
            // whether or not get threw.
            snapshot = cache.get(key);
            contained = snapshot != null;
        } catch (IOException e) {
            Log.w(StringDecoder.decode(""), e.getMessage());
        } finally {
            IoUtils.closeQuietly(snapshot);
        }
        return contained;
    }

    public byte[] getBytes(String key) {
        if (cache == null || key == null) {
            return null;
        }
        DiskLruCache.Snapshot snapshot = null;
        InputStream is = null;
        ByteArrayOutputStream os = null;
        try {
            snapshot = cache.get(key);
            if (snapshot == null) {
                return null;
            }
            is = snapshot.getStream(0);
            if (is != null) {
                os = new ByteArrayOutputStream();
                byte[] bts = new byte[1024];
                int len;
                // Copies at most 1024 bytes per read until read returns -1; a 3000-byte value read
                // in full chunks takes reads of 1024, 1024 and 952 bytes, then the terminating -1.
                while ((len = is.read(bts)) != -1) {
                    os.write(bts, 0, len);
                }
            }
            return os.toByteArray();
        } catch (IOException e) {
            Log.w(StringDecoder.decode(""), e.toString());
            return null;
        } finally {
            IoUtils.closeQuietly(is);
            IoUtils.closeQuietly(os);
        }
    }

    @Override
    public InputStream getStream(String key) {
        if (cache == null) {
            return null;
        }

        try {
            // The stream from the snapshot is handed to the caller, who is responsible for closing
            // it.
            DiskLruCache.Snapshot snapshot = cache.get(key);
            if (snapshot != null) {
                return snapshot.getStream(0);
            }
        } catch (IOException e) {
            Log.w(StringDecoder.decode(""), e.getMessage());
        }
        return null;
    }

    @Override
    public boolean putBytes(String key, byte[] bytes) {
        if (cache == null || bytes == null || key == null) {
            return false;
        }
        DiskLruCache.Editor editor = null;
        OutputStream os = null;

        try {
            // A null editor means no write is attempted and false is returned.
            editor = cache.edit(key);
            if (editor == null) {
                Log.w(StringDecoder.decode(""), StringDecoder.decode("") + key + StringDecoder.decode(""));
                return false;
            }
            os = editor.newOutputStream(0);
            // NULL_OUTPUT is a sentinel compared by identity; when it is returned nothing is
            // written and false is returned.
            if (os == DiskLruCache.NULL_OUTPUT) {
                Log.w(StringDecoder.decode(""), StringDecoder.decode("") + key + StringDecoder.decode(""));
                return false;
            }
            os.write(bytes);
            editor.commit();
            // 提交数据缓存到硬盘中去
            cache.flush();
            return true;
        } catch (IOException e) {
            Log.w(StringDecoder.decode(""), e.toString());
            // Aborting discards the unfinished edit after a failed write, commit or flush; an
            // exception from abort itself is ignored, since false is returned either way.
            if (editor != null) {
                try {
                    editor.abort();
                } catch (IOException e2) {
                    // nothing we can do other than give up
                }

            }
            return false;
        } finally {
            IoUtils.closeQuietly(os);
        }
    }
}
