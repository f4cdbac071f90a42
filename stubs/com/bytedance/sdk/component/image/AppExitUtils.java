/* Stand-in for the SDK image engine's result: the loaded bitmap or bytes, response headers, whether it is a GIF; it is also the second engine API's load result. */
package com.bytedance.sdk.component.image;

import com.bytedance.sdk.component.image.core.ImageRequest;
import com.bytedance.sdk.component.imageloader.LoadResult;

import java.util.Map;

public class AppExitUtils implements LoadResult<Object> {
    private final ImageRequest request;
    private final Object result;
    private final Map<String, String> headers;
    private final boolean gif;
    private Object alternate;
    private Map<String, Object> extras;

    public AppExitUtils(ImageRequest request, Object result, Map<String, String> headers, boolean gif) {
        this.request = request; this.result = result; this.headers = headers; this.gif = gif;
    }

    /** The same load with a transformed result; the untransformed one stays as the alternate. */
    public AppExitUtils transformed(Object newResult) {
        AppExitUtils r = new AppExitUtils(request, newResult, headers, gif);
        r.alternate = result;
        r.extras = extras;
        return r;
    }

    public ImageRequest getRequest() { return request; }
    public Object getResult() { return result; }
    public Map<String, String> getHeaders() { return headers; }
    public boolean isGif() { return gif; }
    public String getUrl() { return request.getUrl(); }
    public Object getAlternateResult() { return alternate; }
    public Map<String, Object> getExtras() { return extras; }
    public Object getData() { return result; }
    public int getSize() { return request.getDataSize(); }
    public boolean isFromCache() { return request.isFromCache(); }
}
