/*
 * Performs a blocking GET for a ConnectionRequest through the shared client from VideoEnvironment
 * and wraps the outcome in an SdkHttpResponse.
 */
package com.bykv.vk.openvk.component.video.cache.proxy.net;

import android.text.TextUtils;

import com.bykv.vk.openvk.component.video.api.VideoEnvironment;
import com.bykv.vk.openvk.component.video.api.util.VideoLogger;
import com.bytedance.sdk.component.net.core.Request;
import overlay.StringDecoder;

import java.io.IOException;
import java.util.Map;

public class SdkHttpClient implements HttpClient {

    /**
     * Taken once at construction and reused by every execute call.
     */
    private com.bytedance.sdk.component.net.core.HttpClient client = null;

    public SdkHttpClient() {
        this.client = VideoEnvironment.getHttpClient();
    }

    @Override
    public HttpResponse execute(ConnectionRequest connectionRequest) throws IOException {
        Request.Builder builder = new Request.Builder();

        try {
            if (connectionRequest.headers != null)
                for (Map.Entry key : connectionRequest.headers.entrySet()) {
                    String str1 = (String) key.getKey();
                    // Headers with an empty or null name are skipped, and a null value is sent as
                    // an empty string.
                    if (!TextUtils.isEmpty(str1)) {
                        String str = (String) key.getValue();
                        if (str == null)
                            str = "";
                        builder.addHeader(str1, str);
                    }
                }
            Request request = builder.url(connectionRequest.url).get().build();
            com.bytedance.sdk.component.net.core.HttpResponse httpResponse = this.client.newCall(request).execute();

            VideoLogger.info(StringDecoder.decode(""),
                    StringDecoder.decode(""), Integer.valueOf(httpResponse.code()));
            return new SdkHttpResponse(httpResponse, connectionRequest);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return null;
        }
    }
}
