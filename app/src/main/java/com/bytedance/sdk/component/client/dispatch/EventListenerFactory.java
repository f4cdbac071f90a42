/*
 * Builds an HTTP request from the inherited url, headers and requestId plus its own query
 * parameters, then sends it through the inherited HttpClient, either asynchronously with enqueue
 * or blocking with execute. Both paths convert the HttpResponse into a Response2 that holds a flat
 * header map and the body as a string. setUrl, addQueryParam and setUseRawUrl must run before
 * sending, because the url and parameters are read only when enqueue or execute builds the
 * request. The queryParams map is shared state: each send merges the url's own query into it, so
 * those entries stay in the map for any later send on the same object.
 */
package com.bytedance.sdk.component.client.dispatch;

import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.sdk.component.net.core.Call;
import com.bytedance.sdk.component.net.core.Callback;
import com.bytedance.sdk.component.net.core.ClientConfig;
import com.bytedance.sdk.component.net.core.FilePaths;
import com.bytedance.sdk.component.net.core.Headers;
import com.bytedance.sdk.component.net.core.HttpClient;
import com.bytedance.sdk.component.net.core.HttpResponse;
import com.bytedance.sdk.component.net.core.HttpUrl;
import com.bytedance.sdk.component.net.core.Request;
import com.bytedance.sdk.component.client.Response2;
import com.bytedance.sdk.component.client.log.Logger2;
import com.bytedance.sdk.component.client.callback.ResponseCallback;
import overlay.StringDecoder;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * The url, headers, requestId and client come from BaseRequest. This class adds query parameters
 * and the choice between the raw url and a rebuilt one.
 */
public class EventListenerFactory extends BaseRequest {
    // 启用重试的 client 配置
    public static final ClientConfig RETRY_CLIENT = new ClientConfig.Builder().enableRetry().build();
    /**
     * Configuration without retry. The instance field below starts from RETRY_CLIENT, not from
     * this one.
     */
    public static final ClientConfig BASE_CLIENT = new ClientConfig.Builder().build();

    // 当前请求的 client 配置，默认用 retry 配置
    private ClientConfig httpClient = RETRY_CLIENT;
    // 是否直接使用传入的 url（不解析 / 重建）
    private boolean useRawUrl = false;
    // query 参数集合（会用于重建 url）
    private Map<String, String> queryParams = new HashMap<>();

    public EventListenerFactory(HttpClient client) {
        super(client);
    }
    /**
     * 添加 query 参数（用于 URI 中的 query 部分）
     * key 为 null 会打印日志并忽略
     */
    public void addQueryParam(String name, String value) {
        // A null name is logged and dropped. An empty name is stored here but skipped later, when
        // the query is encoded.
        if (name == null) {
            Logger2.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
            return;
        }
        // Adding the same name twice keeps only the later value.
        queryParams.put(name, value);
    }
    /**
     * 设置是否使用原始 url（true 表示使用 setUrl 的原始字符串，false 则解析并重建 url）
     */
    public void setUseRawUrl(boolean useRawUrl) {
        // When this is true, the request uses the url string as given, and queryParams is not
        // applied at all.
        this.useRawUrl = useRawUrl;
    }
    /**
     * 异步发送请求，回调通过 ResponseCallback 返回。
     */
    public void enqueue(ResponseCallback callback) {
        try {
            Request.Builder requestBuilder = new Request.Builder();

            // 若 useRawUrl 为 true，则直接使用传入 url
            if (useRawUrl) {
                requestBuilder.url(url);
            } else {
                // 解析 url，重建 HttpUrl（保留 scheme、host、path、已存在的 query，并追加 queryParams）
                HttpUrl.Builder b = new HttpUrl.Builder();
                Uri uri = Uri.parse(url);
                b.setScheme(uri.getScheme());
                b.setHost(uri.getHost());
                String path = uri.getEncodedPath();
                if (!TextUtils.isEmpty(path)) {
                    // 以指定前缀开头时去掉首字符
                    if (path.startsWith(StringDecoder.decode(""))) {
                        // Removes exactly one leading character, whatever the length of the prefix
                        // that was checked.
                        path = path.substring(1);
                    }
                    b.setEncodedPath(path);
                }
                // 将 url 中原有的 query 参数合并进 queryParams（同名覆盖）
                Set<String> oldParams = uri.getQueryParameterNames();
                // Values from the url's own query overwrite same-named entries from addQueryParam,
                // and they are written into the shared map. For example, addQueryParam("a","1")
                // with a url ending in "?a=2" sends a=2.
                if (oldParams != null && oldParams.size() > 0) {
                    for (String k1 : oldParams) {
                        queryParams.put(k1, uri.getQueryParameter(k1));
                    }
                }
                // 将 queryParams 中的每个 key/value 添加到 HttpUrl.Builder，并进行 URL 编码
                for (Map.Entry<String, String> entry : queryParams.entrySet()) {
                    String k = entry.getKey();
                    String v = entry.getValue();
                    if (!TextUtils.isEmpty(k)) {
                        // The name and the value are each URL-encoded with the decoded charset
                        // name before being handed to the builder. A null value is sent as an
                        // empty string.
                        String encodedName = URLEncoder.encode(k, StringDecoder.decode(""));
                        if (v == null) {
                            v = "";
                        }
                        String encodedValue = URLEncoder.encode(v, StringDecoder.decode(""));
                        b.addQueryParam(encodedName, encodedValue);
                    }
                }
                requestBuilder.url(b.build());
            }

            // 应用 headers
            applyHeaders(requestBuilder);
            // 设置 client 配置（是否带 retry）
            requestBuilder.clientConfig(httpClient);
            // tag 标注 request id
            requestBuilder.tag(getRequestId());
            // The request carries the retry-enabled config and is tagged with getRequestId(),
            // which is the UUID from the BaseRequest constructor unless setRequestId replaced it.
            Request request = requestBuilder.withDefaults().build();

            // 调用底层 client 的 enqueue，包装为 Callback 并在回调时转换为 ResponseCallback
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (callback != null) {
                        // The failure is reported together with this request object, so the caller
                        // can match it to its requestId.
                        callback.onFailure(EventListenerFactory.this, e);
                    }
                }
                @Override
                public void onResponse(Call call, HttpResponse response) throws IOException {
                    if (callback != null) {
                        // Headers are flattened by name. A repeated header name keeps only its
                        // last value, because put overwrites.
                        Map<String, String> list = new HashMap<>();
                        // If the response is null, neither onResponse nor onFailure runs.
                        if (response != null) {
                            Headers headers = response.headers();
                            if (headers != null) {
                                for (int i = 0; i < headers.size(); i++) {
                                    String k = headers.name(i);
                                    String v = headers.value(i);
                                    list.put(k, v);
                                }
                            }
                            FilePaths body = response.body();
                            String strBody = "";
                            if (body != null) {
                                // The whole body is read into a string. A missing body yields "".
                                strBody = body.asString();
                            }
                            // Passes the status code, message, protocol, flattened headers, body
                            // text and the two send and receive timestamps into Response2.
                            Response2 curResponse = new Response2(response.code(), response.message(), response.protocol(),
                                    list, strBody, response.sentRequestAtMillis(), response.receivedResponseAtMillis());
                            callback.onResponse(EventListenerFactory.this, curResponse);
                        }
                    }
                }
            });
        } catch (Throwable e) {
            // The stack trace is printed only when Logger2 is enabled.
            if (Logger2.isEnabled()) {
                e.printStackTrace();
            }
            if (callback != null) {
                // Any Throwable raised while building or handing off the request reaches the
                // callback as an IOException that keeps only the original message.
                callback.onFailure(this, new IOException(e.getMessage()));
            }
        }
    }

    /**
     * 同步执行请求并返回 Response（若发生异常返回 null）
     */
    public Response2 execute() {
        // Builds the url the same way as enqueue, including writing the url's query into the
        // shared queryParams.
        try {
            Request.Builder requestBuilder = new Request.Builder();
            // 与 enqueue 类似，构建 url（若 useRawUrl 直接使用字符串）
            if (useRawUrl) {
                requestBuilder.url(url);
            } else {
                HttpUrl.Builder b = new HttpUrl.Builder();
                Uri uri = Uri.parse(url);
                b.setScheme(uri.getScheme());
                b.setHost(uri.getHost());
                String path = uri.getEncodedPath();
                if (!TextUtils.isEmpty(path)) {
                    if (path.startsWith(StringDecoder.decode(""))) {
                        path = path.substring(1);
                    }
                    b.setEncodedPath(path);
                }
                // 合并原 query（同名覆盖）
                Set<String> oldParams = uri.getQueryParameterNames();
                if (oldParams != null && oldParams.size() > 0) {
                    for (String k1 : oldParams) {
                        queryParams.put(k1, uri.getQueryParameter(k1));
                    }
                }
                for (Map.Entry<String, String> entry : queryParams.entrySet()) {
                    String k = entry.getKey();
                    String v = entry.getValue();
                    if (!TextUtils.isEmpty(k)) {
                        String encodedName = URLEncoder.encode(k, StringDecoder.decode(""));
                        if (v == null) {
                            v = "";
                        }
                        String encodedValue = URLEncoder.encode(v, StringDecoder.decode(""));
                        b.addQueryParam(encodedName, encodedValue);
                    }
                }
                requestBuilder.url(b.build());
            }
            applyHeaders(requestBuilder);
            requestBuilder.clientConfig(httpClient);
            requestBuilder.tag(getRequestId());
            Request request = requestBuilder.withDefaults().build();
            // Blocks the calling thread until the client returns a response or throws.
            HttpResponse response = client.newCall(request).execute();

            if (response != null) {
                Map<String, String> list = new HashMap<>();
                Headers headers = response.headers();
                if (headers != null) {
                    for (int i = 0; i < headers.size(); i++) {
                        String k = headers.name(i);
                        String v = headers.value(i);
                        list.put(k, v);
                    }
                }
                FilePaths body = response.body();
                String strBody = "";
                if (body != null) {
                    strBody = body.asString();
                }
                Response2 curResponse = new Response2(response.code(), response.message(), response.protocol(),
                        list, strBody, response.sentRequestAtMillis(), response.receivedResponseAtMillis());
                return curResponse;
            }
        } catch (Throwable e) {
            // Unlike enqueue, this prints the stack trace whether or not Logger2 is enabled, and
            // the caller sees only the null return.
            e.printStackTrace();
        }
        // Reached when an exception was thrown or the client returned a null response.
        return null;
    }
}
