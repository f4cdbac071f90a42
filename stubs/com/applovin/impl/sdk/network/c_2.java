// Stand-in for the ad SDK's HTTP request under its short name; the one request class is HttpRequest, a is its builder with the short setter names.
package com.applovin.impl.sdk.network;

import com.applovin.impl.sdk.SdkContext;

import org.json.JSONObject;

import java.util.Map;

public class c_2<T> extends HttpRequest<T> {
    protected c_2(a<T> b) { super(b); }

    public static <T> a<T> a(SdkContext sdk) { return new a<>(sdk); }

    public String a() { return getUrl(); }

    public static class a<T> extends HttpRequest.Builder<T> {
        public a(SdkContext sdk) { super(sdk); }

        public a<T> a(String u) { url(u); return this; }
        public a<T> c(String u) { fallbackUrl(u); return this; }
        public a<T> b(String m) { method(m); return this; }
        public a<T> a(Map<String, String> query) { parameters(query); return this; }
        public a<T> b(Map<String, String> h) { setHeaders(h); return this; }
        public a<T> a(JSONObject b) { body(b); return this; }
        public a<T> a(T empty) { emptyResponse(empty); return this; }
        public a<T> a(int ms) { timeout(ms); return this; }
        public a<T> b(int n) { retryAttempts(n); return this; }
        public a<T> c(int ms) { retryDelay(ms); return this; }
        public a<T> a(boolean on) { exponentialRetry(on); return this; }
        public a<T> b(boolean on) { retryOnAnyFailure(on); return this; }
        public a<T> d(boolean on) { setAllowRetries(on); return this; }
        public a<T> e(boolean on) { encodingEnabled(on); return this; }
        public a<T> f(boolean on) { compress(on); return this; }
        public a<T> a(com.applovin.impl.sdk.utils.r_2.a p) { retryPolicy(p); return this; }
        public c_2<T> a() { return new c_2<>(this); }
    }
}
