/*
 * Reads text lines from a byte stream through a reusable buffer, accepting only
 * DiskUtils.LINE_CHARSET. readLine scans the buffered bytes between pos and end for a newline.
 * When none is found, it copies the pending bytes into a growing output stream and refills until a
 * newline appears, removing a trailing carriage return. close and readLine both lock on the
 * underlying stream, and close nulls buf, which readLine afterwards treats as closed.
 */
package com.bytedance.sdk.component.cache.disk;

import overlay.StringDecoder;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

/**
 * 带缓冲的按行读取器，只接受<code>DiskUtils.LINE_CHARSET</code>字符集。
 */
public class LineReader implements Closeable {
    private final InputStream stream;
    private final Charset charset;

    /**
     * 缓冲用于处理输入。
     */
    private byte[] buf;

    /**
     * buf中的读取位置。 当该值大于等于<code>end</code>时，需要重新填充<code>buf</code>。
     */
    private int pos;

    /**
     * buf中有效数据的末尾。 若该值为-1，则指示stream的尾部。
     */
    private int end;

    public LineReader(InputStream inputStream, Charset charset) {
        // Uses a default buffer size of 8192 bytes.
        this(inputStream, 8192, charset);
    }

    public static Charset getCharset(LineReader reader) {
        return reader.charset;
    }

    private void fillBuffer() throws IOException {
        // At end of stream this throws EOFException instead of returning; pos and end are reset
        // only after a successful read.
        int result = stream.read(buf, 0, buf.length);
        if (result == -1) {
            throw new EOFException();
        }
        pos = 0;
        end = result;
    }

    /**
     * 已到达流的尾部时返回true。
     */
    public boolean isClosed() {
        // end becomes -1 only in readLine, just before a refill for an incomplete line; if that
        // refill hits end of stream, the value stays -1.
        return end == -1;
    }

    /**
     * 关闭基础流并释放相关资源。
     */
    @Override
    public void close() throws IOException {
        synchronized (stream) {
            // Checking buf makes a second close a no-op on the stream.
            if (buf != null) {
                buf = null;
                stream.close();
            }
        }
    }

    public LineReader(InputStream inputStream, int capacity,
                      Charset charset) {
        if (inputStream == null || charset == null) {
            throw new NullPointerException();
        }
        if (capacity < 0) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
        if (!charset.equals(DiskUtils.LINE_CHARSET)) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }

        this.stream = inputStream;
        this.charset = charset;
        this.buf = new byte[capacity];
    }

    /**
     * 从流中读取一行输入并返回，不含结尾的LF（"\n"）或CRLF（"\r\n"）。
     * 如果流在行结束之前已到尾部，抛出<code>EOFException</code>。
     */
    public String readLine() throws IOException {
        synchronized (stream) {
            if (buf == null) {
                throw new IOException(StringDecoder.decode(""));
            }

            int lineEnd;

            // pos >= end means every buffered byte has been consumed; if the refill finds end of
            // stream, EOFException propagates to the caller.
            if (pos >= end) {
                fillBuffer();
            }

            /**
             * 搜索下一个“\n”号。 如果找到CR，则在\n之前，因此应去除该字符。
             */
            for (int i = pos; i != end; ++i) {
                if (buf[i] == '\n') {
                    lineEnd = i;
                    // For the bytes "ab\r\n" with pos 0, i is 3, lineEnd becomes 2, and "ab" is
                    // returned; the i != pos guard keeps buf[i - 1] from reaching before the
                    // current line.
                    if (i != pos && buf[i - 1] == '\r') {
                        lineEnd--;
                    }

                    String res = new String(buf, pos, lineEnd - pos,
                            charset.name());
                    pos = i + 1;
                    return res;
                }
            }

            /**
             * 当前缓冲区中没有完整的一行，按剩余长度再预留一些空间来拼接
             */

            ByteArrayOutputStream out = new ByteArrayOutputStream(
                    (end - pos) + 80) {
                @Override
                public String toString() {
                    // Drops one trailing carriage return from the accumulated bytes, covering a CR
                    // that ended one buffer fill while its LF starts the next.
                    int length = (count > 0 && buf[count - 1] == '\r') ? count - 1
                            : count;
                    try {
                        return new String(buf, 0, length,
                                LineReader.getCharset(LineReader.this).name());
                    } catch (UnsupportedEncodingException e) {
                        throw new AssertionError(e);
                    }
                }
            };

            while (true) {
                // Saves the partial line before the refill overwrites buf; setting end to -1 first
                // leaves isClosed true if the stream ends mid-line.
                out.write(buf, pos, end - pos);
                end = -1;
                fillBuffer();
                /**
                 * 在流中找到一个newline字符（“\n”）。
                 */
                for (int i = pos; i != end; ++i) {
                    if (buf[i] == '\n') {
                        if (i != pos) {
                            out.write(buf, pos, i - pos);
                        }
                        // Moving pos past the newline makes the next readLine start on the
                        // following line.
                        pos = i + 1;
                        /**
                         * 此处不需要检测\r，因为toString（）会将其删除。
                         */
                        return out.toString();
                    }
                }
            }
        }
    }
}
