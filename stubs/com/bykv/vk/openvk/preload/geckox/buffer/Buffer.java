// Stand-in for the ad SDK's Gecko file buffer interface: a seekable read/write byte store backed by a file.
package com.bykv.vk.openvk.preload.geckox.buffer;

import java.io.File;
import java.io.IOException;

public interface Buffer {
    void checkOpen() throws IOException;

    long length() throws IOException;

    long getPosition() throws IOException;

    int readByte() throws IOException;

    void close();

    File getFile();

    void seek(long pos) throws IOException;

    void writeByte(int v) throws IOException;

    void write(byte[] b) throws IOException;

    long skip(long n) throws IOException;

    int read(byte[] b) throws IOException;

    int read(byte[] b, int offset, int length) throws IOException;

    int write(byte[] b, int offset, int length) throws IOException;

    default void flush() throws IOException {
    }
}
