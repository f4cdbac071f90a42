/* Stand-in for the crash-report SDK's gzip request stream (com.ralnevan.insight.upload.JsonWriter): close only flushes, end() closes. */
package com.ralnevan.insight.upload;

import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.GZIPOutputStream;

public class JsonWriter extends OutputStream {
    private final GZIPOutputStream out;

    public JsonWriter(OutputStream target) throws IOException {
        out = new GZIPOutputStream(target);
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

    public void finishData() throws IOException {
        out.finish();
    }

    public void end() throws IOException {
        out.close();
    }
}
