/* Stand-in for the SDK's second image-engine API: a fetch reply (status, body bytes or the failure, headers). */
package com.bytedance.sdk.component.imageloader;

import java.util.Map;

public class NetworkResponse {
    protected final int code;
    protected final Object data;
    protected final String message;
    protected final Map<String, String> headers;

    public NetworkResponse(int code, Object data, String message, Map<String, String> headers) {
        this.code = code; this.data = data; this.message = message; this.headers = headers;
    }

    public int getCode() { return code; }
    public Object getData() { return data; }
    public String getMessage() { return message; }
    public Map<String, String> getHeaders() { return headers; }
}
