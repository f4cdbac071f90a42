/*
 * Adapts an HttpResponse to Response2. When the wrapped response is null, it reports failure, code
 * -1 and an empty body.
 */
package com.bytedance.sdk.openadsdk.request;

import com.bytedance.sdk.component.eventlog.core.net.Response2;
import com.bytedance.sdk.component.network.HttpResponse;

/**
 * 响应适配器：将网络层响应适配为 Response2
 */
public class LogConfig implements Response2 {
    private final HttpResponse delegate;       // delegate：底层响应对象（来自网络请求的返回）

    public LogConfig(HttpResponse delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean isSuccessful() {
        return delegate != null && delegate.isSuccess();
    }

    @Override
    public int getCode() {
        // -1 marks a missing response and is never a real HTTP status.
        return delegate != null ? delegate.getStatusCode() : -1;
    }

    @Override
    public String getBody() {
        return delegate != null ? delegate.getBody() : "";
    }
}
