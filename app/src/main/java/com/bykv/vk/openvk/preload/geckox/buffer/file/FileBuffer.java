/*
 * Wraps a RandomAccessFile as a Buffer with no fixed size. Reads and writes go straight to the
 * file at its own file pointer, so the length grows as data is written past the end. An
 * AtomicBoolean marks closure: read, write, seek, skip and getPosition check it first and throw
 * once the buffer is closed. The byte-array reads and writes lock on the instance, so concurrent
 * callers don't interleave on the shared file pointer.
 */
package com.bykv.vk.openvk.preload.geckox.buffer.file;

import com.bykv.vk.openvk.preload.geckox.buffer.Buffer;
import com.bykv.vk.openvk.preload.geckox.utils.CloseableUtils;

import overlay.StringDecoder;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.concurrent.atomic.AtomicBoolean;

public final class FileBuffer implements Buffer {

    /**
     * closed flips to true only once, in close. The file and the RandomAccessFile are set once, at
     * construction.
     */
    private File file; private RandomAccessFile randomAccessFile; private AtomicBoolean closed;
    public FileBuffer(File file) throws IOException {
        closed = new AtomicBoolean(false);
        this.file = file;
        // Creates missing parent directories so that opening the file can succeed. The file must
        // have a parent path, because a null from getParentFile would throw here, outside the try
        // block.
        file.getParentFile().mkdirs();
        try {
            randomAccessFile = new RandomAccessFile(file, StringDecoder.decode(""));
        } catch (Exception e) {
            CloseableUtils.close(randomAccessFile);
            throw new IOException(new StringBuilder(StringDecoder.decode(""))
                    .append(file.getAbsolutePath())
                    .append(StringDecoder.decode("")).append(e.getMessage()).toString(), e);
        }
    }

    @Override
    public final void checkOpen() throws IOException {
        if (closed.get()) {
            throw new IOException(StringDecoder.decode(""));
        }
    }

    @Override
    public final long length() throws IOException {
        // Reports the current on-disk length, which grows whenever a write goes past the end.
        return randomAccessFile.length();
    }

    @Override
    public final long getPosition() throws IOException {
        if (closed.get()) {
            throw new IOException(StringDecoder.decode(""));
        }

        return randomAccessFile.getFilePointer();
    }

    @Override
    public final int readByte() throws IOException {
        byte[] b = new byte[1];

        // Reads into a one-byte array, and a result of 0 or -1 both map to -1. The byte is masked,
        // so a stored 0xFF returns 255 rather than -1.
        return read(b) <= 0 ? -1 : b[0] & 0xFF;
    }

    @Override
    public final void close() {
        // getAndSet makes close idempotent: only the first call, which sees false, closes the
        // file.
        if (closed.getAndSet(true)) {
            return;
        }
        CloseableUtils.close(randomAccessFile);
    }

    @Override
    public final File getFile() {
        return file;
    }

    @Override
    public final void seek(long pos) throws IOException {
        if (closed.get()) {
            throw new IOException(StringDecoder.decode(""));
        }

        // Negative positions clamp to 0. Positions past the end pass through unchanged, and a
        // later write there extends the file.
        if (pos < 0) {
            pos = 0;
        }

        randomAccessFile.seek(pos);
    }


    @Override
    public final void writeByte(int v) throws IOException {
        write(new byte[] {(byte) v});
    }

    @Override
    public final void write(byte[] b) throws IOException {
        write(b, 0, b.length);
    }

    @Override
    public final synchronized long skip(long n) throws IOException {
        if (closed.get()) {
            throw new IOException(StringDecoder.decode(""));
        }

        // skipBytes takes an int, so n must fit in one. For example, n = 3000000000 narrows to a
        // different int and is rejected, rather than skipping the wrong amount.
        int i = (int) n;
        if (i != n) {
            throw new IOException(StringDecoder.decode("").concat(String.valueOf(n)));
        }

        // skipBytes stops at the end of the file, so the returned count can be less than n.
        return randomAccessFile.skipBytes(i);
    }

    @Override
    public final int read(byte[] b) throws IOException {
        return read(b, 0, b.length);
    }

    @Override
    public final int read(byte[] b, int offset, int length) throws IOException {
        if (closed.get()) {
            throw new IOException(StringDecoder.decode(""));
        }

        // Invalid arguments return 0 instead of throwing. An empty array is caught by offset >=
        // b.length.
        if (b == null || length <= 0 || offset < 0 || offset >= b.length) {
            return 0;
        }

        // Clamps length to the space left in b. For example, offset 6 and length 10 on a 10-byte
        // array read at most 4 bytes.
        if (offset + length > b.length) {
            length = b.length - offset;
        }

        synchronized (this) {
            return randomAccessFile.read(b, offset, length);
        }
    }

    @Override
    public final int write(byte[] b, int offset, int length) throws IOException {
        if (closed.get()) {
            throw new IOException(StringDecoder.decode(""));
        }

        if (b == null || b.length == 0 || length <= 0 || offset < 0 || offset >= b.length) {
            return 0;
        }

        if (offset + length > b.length) {
            length = b.length - offset;
        }

        synchronized (this) {
            // RandomAccessFile.write writes all length bytes or throws, so the trimmed length is
            // the count returned.
            randomAccessFile.write(b, offset, length);

            return length;
        }
    }
}
