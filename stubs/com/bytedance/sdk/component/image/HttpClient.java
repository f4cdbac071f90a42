/* Stand-in for the SDK image engine's fetcher: by default a GET through the SDK HTTP client stand-in. */
package com.bytedance.sdk.component.image;

import com.bytedance.sdk.component.image.net.HttpRequest;
import com.bytedance.sdk.component.net.core.HttpResponse;
import com.bytedance.sdk.component.net.core.Request;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public interface HttpClient {
    NetworkResponse execute(HttpRequest request) throws IOException;

    static HttpClient standard() {
        final com.bytedance.sdk.component.net.core.HttpClient client = new com.bytedance.sdk.component.net.core.HttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build();
        return request -> {
            Request.Builder b = new Request.Builder().url(request.url).get();
            if (request.headers != null) for (Map.Entry<String, String> e : request.headers.entrySet()) b.addHeader(e.getKey(), e.getValue());
            HttpResponse r = client.newCall(b.build()).execute();
            Map<String, String> headers = new HashMap<>();
            for (int i = 0; i < r.headers().size(); i++) headers.put(r.headers().name(i), r.headers().value(i));
            return new NetworkResponse(r.code(), r.body().bytes(), r.message(), headers, null);
        };
    }
}
