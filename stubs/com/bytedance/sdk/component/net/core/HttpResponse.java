/* Stand-in for the SDK's okhttp-shaped HTTP core, carried out with the JDK's HttpURLConnection. */
package com.bytedance.sdk.component.net.core;

import java.io.Closeable;

public class HttpResponse implements Closeable {
    private final Request request;
    private final int code;
    private final String message;
    private final String protocol;
    private final Headers headers;
    private final FilePaths body;
    private final long sentAt, receivedAt;

    public HttpResponse(Request request, int code, String message, String protocol, Headers headers, FilePaths body,
                        long sentAt, long receivedAt) {
        this.request = request; this.code = code; this.message = message; this.protocol = protocol;
        this.headers = headers; this.body = body; this.sentAt = sentAt; this.receivedAt = receivedAt;
    }

    public Request request() { return request; }
    public int code() { return code; }
    public String message() { return message; }
    public String protocol() { return protocol; }
    public Headers headers() { return headers; }
    public FilePaths body() { return body; }
    public boolean isSuccessful() { return code >= 200 && code < 300; }
    public long sentRequestAtMillis() { return sentAt; }
    public long receivedResponseAtMillis() { return receivedAt; }

    public String contentType() { return headers.get("Content-Type"); }

    public String header(String name, String defaultValue) {
        String v = headers.get(name);
        return v == null ? defaultValue : v;
    }

    @Override
    public void close() {
    }
}
