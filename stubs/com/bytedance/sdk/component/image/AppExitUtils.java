/* Stand-in for the SDK image engine's result: the loaded bitmap or bytes, response headers, whether it is a GIF. */
package com.bytedance.sdk.component.image;

import com.bytedance.sdk.component.image.core.ImageRequest;

import java.util.Map;

public class AppExitUtils {
    private final ImageRequest request;
    private final Object result;
    private final Map<String, String> headers;
    private final boolean gif;

    public AppExitUtils(ImageRequest request, Object result, Map<String, String> headers, boolean gif) {
        this.request = request; this.result = result; this.headers = headers; this.gif = gif;
    }

    public ImageRequest getRequest() { return request; }
    public Object getResult() { return result; }
    public Map<String, String> getHeaders() { return headers; }
    public boolean isGif() { return gif; }
}
