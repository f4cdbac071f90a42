// Stand-in for the ad SDK's postback request: URL, method, body, headers, encoding.
package com.applovin.impl.sdk.network;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class PostbackRequest {
    private final String url, method;
    private final JSONObject body;
    private final Map<String, String> headers;
    private final boolean encodingEnabled;

    private PostbackRequest(Builder b) {
        url = b.url; method = b.method; body = b.body; headers = b.headers; encodingEnabled = b.encodingEnabled;
    }

    public static Builder builder() { return new Builder(); }

    public String getUrl() { return url; }
    public String getMethod() { return method; }
    public JSONObject getBody() { return body; }
    public Map<String, String> getHeaders() { return headers; }
    public boolean isEncodingEnabled() { return encodingEnabled; }

    public static class Builder {
        private String url, method = "GET";
        private JSONObject body;
        private final Map<String, String> headers = new HashMap<>();
        private boolean encodingEnabled = true;

        public Builder setUrl(String u) { url = u; return this; }
        public Builder setMethod(String m) { method = m; return this; }
        public Builder setBody(JSONObject b) { body = b; return this; }
        public Builder setHeader(String k, String v) { headers.put(k, v); return this; }
        public Builder setEncodingEnabled(boolean on) { encodingEnabled = on; return this; }
        public PostbackRequest build() { return new PostbackRequest(this); }
    }
}
