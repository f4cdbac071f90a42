package com.bytedance.sdk.openadsdk.request;

import com.bytedance.sdk.component.task.Request;
import com.bytedance.sdk.component.eventlog.core.net.Response2;
import com.bytedance.sdk.component.network.HttpResponse;
import com.bytedance.sdk.component.client.dispatch.EventListenerFactory;
import com.bytedance.sdk.openadsdk.support.ImageLoader;

/**
 * 对 ImageLoader 内部 HttpClient 提供的 newRequest() 进行适配，
 * 返回统一的 Request 接口。
 */
public class LogAdapter implements Request {   //统一的 Request 接口
    private final EventListenerFactory logger;  //用于封装 HTTP 请求

    public LogAdapter() {
        // 调用 ImageLoader 内部 HttpClient 提供的 newRequest()
        logger = ImageLoader.getInstance().getHttpClient().newEventListenerFactory();
    }

    @Override
    public void setUrl(String url) {   //将 URL 交由底层包装类处理，由它实现 HTTP 请求逻辑
        logger.setUrl(url);
    }

    @Override
    public void addHeader(String key, String value) {
        logger.addHeader(key, value);
    }

    @Override
    public Response2 execute() {
        // 将底层响应包装为 Response2，以便提供 isSuccessful(), getCode(), getBody() 等方法
        HttpResponse response = logger.execute();
        return new LogConfig(response);
    }
}
