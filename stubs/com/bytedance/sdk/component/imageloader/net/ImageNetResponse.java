/* Stand-in for the SDK's second image-engine API: a fetch reply with its timings. */
package com.bytedance.sdk.component.imageloader.net;

import com.bytedance.sdk.component.imageloader.NetworkResponse;

import java.util.Map;

public class ImageNetResponse<T> extends NetworkResponse {
    private NetTiming timing;

    public ImageNetResponse(int code, T data, String message, Map<String, String> headers) { super(code, data, message, headers); }

    public ImageNetResponse(int code, T data, String message) { this(code, data, message, null); }

    public void setTiming(NetTiming timing) { this.timing = timing; }
    public NetTiming getTiming() { return timing; }
}
