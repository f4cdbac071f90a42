/* Stand-in for the SDK's okhttp-shaped HTTP core, carried out with the JDK's HttpURLConnection.
   This is a response body. */
package com.bytedance.sdk.component.net.core;

import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public final class FilePaths implements Closeable {
    private final byte[] data;

    public FilePaths(byte[] data) { this.data = data; }

    public byte[] bytes() { return data; }
    public String asString() { return new String(data, StandardCharsets.UTF_8); }
    public String string() { return asString(); }
    public InputStream byteStream() { return new ByteArrayInputStream(data); }
    public long contentLength() { return data.length; }

    @Override
    public void close() { }
}
