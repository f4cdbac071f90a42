/* Stand-in for the SDK client's response record: status, headers, text body or downloaded file, timings. */
package com.bytedance.sdk.component.client;

import java.io.File;
import java.util.Map;

public class Response2 implements com.bytedance.sdk.component.network.HttpResponse {
    private final boolean success;
    private final int code;
    private final String message;
    private final String protocol;
    private final Map<String, String> headers;
    private final String body;
    private final long sentAt, receivedAt;
    private File file;

    public Response2(int code, String message, String protocol, Map<String, String> headers, String body, long sentAt, long receivedAt) {
        this(code >= 200 && code < 300, code, message, protocol, headers, body, sentAt, receivedAt);
    }

    public Response2(boolean success, int code, String message, Map<String, String> headers, String body, long sentAt, long receivedAt) {
        this(success, code, message, null, headers, body, sentAt, receivedAt);
    }

    private Response2(boolean success, int code, String message, String protocol, Map<String, String> headers, String body,
                      long sentAt, long receivedAt) {
        this.success = success; this.code = code; this.message = message; this.protocol = protocol;
        this.headers = headers; this.body = body; this.sentAt = sentAt; this.receivedAt = receivedAt;
    }

    public boolean isSuccess() { return success; }
    public boolean isSuccessful() { return success; }
    public int getCode() { return code; }
    public int getStatusCode() { return code; }
    public String getMessage() { return message; }
    public Map<String, String> getHeaders() { return headers; }
    public String getBody() { return body; }
    public void close() { }
    public void setFile(File file) { this.file = file; }
    public File getFile() { return file; }
}
