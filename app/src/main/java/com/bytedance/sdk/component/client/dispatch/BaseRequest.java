package com.bytedance.sdk.component.client.dispatch;

import android.text.TextUtils;

import com.bytedance.sdk.component.net.core.HttpClient;
import com.bytedance.sdk.component.net.core.Request;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * BaseRequest 是请求构建基类，拥有自己的 HttpClient（通常由外部传入）。
 */
public abstract class BaseRequest {
    // 每次创建 BaseRequest 都会生成一个默认的 requestId（同时也会 setRequestId）
    public String requestId = null;
    // headers 用来保存请求头，final 的 Map 引用，值可变
    public final Map<String, String> headers = new HashMap<>();
    // 原始请求 url 字符串
    public String url = null;
    public boolean enabled = false;
    // 该请求使用的底层 HttpClient（由构造器传入）
    public HttpClient client;

    public BaseRequest(HttpClient client) {
        this.client = client;
        setRequestId(UUID.randomUUID().toString());
    }

    // 设置原始 url（不会在此解析）
    public void setUrl(String url) {
        this.url = url;
    }

    // 添加单个 header（key/value）
    public void addHeader(String key, String value) {
        headers.put(key, value);
    }

    // 把一个 map-of-headers 一次性添加进 headers（若 map 非 null）
    public void addHeaders(Map<String, String> headers) {
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                this.headers.put(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * 把当前存储的 headers 应用到传入的 Request.Builder 上。
     * 对 key 为空的条目做跳过，value 为 null 则转换为空字符串。
     */
    public void applyHeaders(Request.Builder builder) {
        if (builder == null) {
            return;
        }
        if (headers.size() > 0) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                String key = entry.getKey();
                // 跳过空 key，避免非法 header 名
                if (TextUtils.isEmpty(key)) {
                    continue;
                }
                String value = entry.getValue();
                // null 值转为空串处理
                if (value == null) {
                    value = "";
                }
                builder.addHeader(key, value);
            }
        }
    }

    // 设置 requestId（用于请求标识/跟踪）
    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getRequestId() {
        return requestId;
    }
}
