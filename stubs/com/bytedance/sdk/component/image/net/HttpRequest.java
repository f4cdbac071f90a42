/* Stand-in for the SDK image engine's network request. */
package com.bytedance.sdk.component.image.net;

import java.util.Map;

public class HttpRequest {
    public final String url;
    public final Map<String, String> headers;
    public final Map<String, String> params;

    public HttpRequest(String url, Map<String, String> headers, Map<String, String> params) {
        this.url = url; this.headers = headers; this.params = params;
    }
}
