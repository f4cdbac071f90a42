/*
 * Single shared factory, created when the nested Holder class first loads, whose createExecutor
 * returns a new SdkHttpClient on every call.
 */
package com.bykv.vk.openvk.component.video.cache.proxy.net;

public class HttpClientFactory {
    public static HttpClientFactory getInstance() {
        return HttpClientFactory.Holder.getInstance();
    }

    public HttpClient createExecutor() {
        return new SdkHttpClient();
    }

    public static final class Holder {
        private static final HttpClientFactory INSTANCE = new HttpClientFactory();

        public static HttpClientFactory getInstance() {
            return INSTANCE;
        }
    }
}
