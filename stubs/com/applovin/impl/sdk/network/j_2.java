// Stand-in for the ad SDK's mediation postback request (short name): URL, method, headers, post data; a is its builder.
package com.applovin.impl.sdk.network;

import java.util.HashMap;
import java.util.Map;

public class j_2 {
    private final String url, method;
    private final Map<String, String> headers;
    private final Map<String, Object> postData;
    private final boolean encode;

    j_2(a b) { url = b.url; method = b.method; headers = b.headers; postData = b.postData; encode = b.encode; }

    public static a p() { return new a(); }

    public String getUrl() { return url; }
    public String getMethod() { return method; }
    public Map<String, String> getHeaders() { return headers; }
    public Map<String, Object> getPostData() { return postData; }
    public boolean isEncodingEnabled() { return encode; }

    public static class a {
        String url, method = "GET";
        Map<String, String> headers = new HashMap<>();
        Map<String, Object> postData = new HashMap<>();
        boolean encode;

        public a c(String u) { url = u; return this; }
        public a b(String m) { method = m; return this; }
        public a b(Map<String, String> h) { if (h != null) headers = new HashMap<>(h); return this; }
        public a c(Map<String, Object> d) { if (d != null) postData = new HashMap<>(d); return this; }
        /** Whether it goes through a web view (nothing reads it back). */
        public a a(boolean webView) { return this; }
        public a b(boolean enc) { encode = enc; return this; }
        public j_2 a() { return new j_2(this); }
    }
}
