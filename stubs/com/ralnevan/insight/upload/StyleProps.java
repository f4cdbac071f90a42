/* Stand-in for the crash-report SDK's plain request stream (com.ralnevan.insight.upload.StyleProps): close only flushes, end() closes. */
package com.ralnevan.insight.upload;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Forwards writes to the target; after close() it stays open until end().
 */
public class StyleProps extends OutputStream {
    private final OutputStream out;

    public StyleProps(OutputStream target) {
        out = target;
    }

    @Override
    public void write(int b) throws IOException {
        out.write(b);
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        out.write(b, off, len);
    }

    @Override
    public void flush() throws IOException {
        out.flush();
    }

    @Override
    public void close() throws IOException {
        out.flush();
    }

    public void end() throws IOException {
        out.close();
    }
}
