/*
 * Adapts the SDK network library's response to HttpResponse. Headers are copied once at
 * construction into a ProxyConfig.Header list, and status and body calls are delegated to the raw
 * response.
 */
package com.bykv.vk.openvk.component.video.cache.proxy.net;

import com.bykv.vk.openvk.component.video.proxy.ProxyConfig;
import com.bytedance.sdk.component.net.core.Headers;
import overlay.StringDecoder;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class SdkHttpResponse extends HttpResponse {
    private com.bytedance.sdk.component.net.core.HttpResponse rawResponse;

    /**
     * A null raw response leaves an empty header list, and getContentType also tolerates it. The
     * status, success, body and message accessors read it directly, so they need a non-null
     * response.
     */
    public SdkHttpResponse(com.bytedance.sdk.component.net.core.HttpResponse rawResponse, ConnectionRequest connectionRequest) {
        this.rawResponse = rawResponse;
        this.headers = new ArrayList<>();
        if (rawResponse != null) {
            Headers responseHeaders = this.rawResponse.headers();
            if (responseHeaders != null) {
                // Copies pairs by index in order, so repeated names become separate entries and
                // getHeader finds the first.
                for (int i = 0; i < responseHeaders.size(); i++)
                    this.headers.add(new ProxyConfig.Header(responseHeaders.name(i), responseHeaders.value(i)));
            }
        }
        this.request = connectionRequest;
    }

    @Override
    public int getStatusCode() {
        return this.rawResponse.code();
    }

    @Override
    public boolean isSuccessful() {
        // Example: 206 is successful, while 304 and 199 are not.
        return (this.rawResponse.code() >= 200 && this.rawResponse.code() < 300);
    }

    @Override
    public List<ProxyConfig.Header> getHeaderList() {
        return this.headers;
    }

    @Override
    public InputStream getInputStream() {
        return this.rawResponse.body().byteStream();
    }

    @Override
    public String getContentType() {
        return (this.rawResponse == null || this.rawResponse.contentType() == null) ? StringDecoder.decode("") : this.rawResponse.contentType().toString();
    }

    @Override
    public String getStatusMessage() {
        return messageForCode(this.rawResponse.code());
    }

    @Override
    public String getHeaderValue(String name, String defaultValue) {
        // Looks in the copied list, so matching is case-sensitive.
        return (getHeader(name) != null) ? getHeader(name).value : defaultValue;
    }
}
