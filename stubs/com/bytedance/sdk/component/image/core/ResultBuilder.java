/* Stand-in for the SDK image engine's success record, filled by build(). */
package com.bytedance.sdk.component.image.core;

import java.util.Map;

public class ResultBuilder {
    private ImageRequest request;
    private Object result;
    private Map<String, String> headers;
    private boolean gif;

    public ResultBuilder build(ImageRequest request, Object result, Map<String, String> headers, boolean gif) {
        this.request = request; this.result = result; this.headers = headers; this.gif = gif;
        return this;
    }

    public ImageRequest getRequest() { return request; }
    public Object getResult() { return result; }
    public Map<String, String> getHeaders() { return headers; }
    public boolean isGif() { return gif; }
}
