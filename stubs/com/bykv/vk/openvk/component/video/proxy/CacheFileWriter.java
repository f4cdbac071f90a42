// Stand-in for the ad SDK's video cache file accessor: a RandomAccessFile opened in the caller's mode.
package com.bykv.vk.openvk.component.video.proxy;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class CacheFileWriter {
    private final RandomAccessFile file;

    public CacheFileWriter(File f, String mode) throws CacheWriteException {
        try {
            file = new RandomAccessFile(f, mode);
        } catch (IOException | RuntimeException e) {
            throw new CacheWriteException(e);
        }
    }

    public void seek(long pos) throws CacheWriteException {
        try {
            file.seek(pos);
        } catch (IOException e) {
            throw new CacheWriteException(e);
        }
    }

    public void preallocate(long pos) throws CacheWriteException {
        seek(pos);
    }

    public int read(byte[] buffer) throws IOException {
        return file.read(buffer);
    }

    public void write(byte[] buffer, int offset, int length) throws CacheWriteException {
        try {
            file.write(buffer, offset, length);
        } catch (IOException e) {
            throw new CacheWriteException(e);
        }
    }

    public void close() {
        try {
            file.close();
        } catch (IOException ignored) {
        }
    }

    public static class CacheWriteException extends Exception {
        public CacheWriteException(Throwable cause) {
            super(cause);
        }
    }
}
