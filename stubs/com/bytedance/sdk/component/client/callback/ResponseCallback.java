/* Stand-in for the SDK client's request callback. */
package com.bytedance.sdk.component.client.callback;

import com.bytedance.sdk.component.client.Response2;
import com.bytedance.sdk.component.client.dispatch.BaseRequest;

import java.io.IOException;

public abstract class ResponseCallback {
    public abstract void onResponse(BaseRequest request, Response2 response);

    public abstract void onFailure(BaseRequest request, IOException e);

    public void onProgress(BaseRequest request, long current, long total) {
    }
}
