/* Stand-in for the SDK image engine's network reply: status, body bytes (or the failure), headers, timing info. */
package com.bytedance.sdk.component.image;

import java.util.Map;

public class NetworkResponse {
    private final int code;
    private final Object body;
    private final String message;
    private final Map<String, String> headers;
    private final Object netInfo;

    public NetworkResponse(int code, Object body, String message, Map<String, String> headers, Object netInfo) {
        this.code = code; this.body = body; this.message = message; this.headers = headers; this.netInfo = netInfo;
    }

    public int getCode() { return code; }
    public Object getBody() { return body; }
    public String getMessage() { return message; }
    public Map<String, String> getHeaders() { return headers; }
    public Object getNetInfo() { return netInfo; }

    @Override
    public String toString() { return code + " " + message; }
}
