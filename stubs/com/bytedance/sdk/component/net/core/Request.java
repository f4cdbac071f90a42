/* Stand-in for the SDK's okhttp-shaped HTTP core, carried out with the JDK's HttpURLConnection. */
package com.bytedance.sdk.component.net.core;

public final class Request {
    private final HttpUrl url;
    private final String method;
    private final Headers headers;
    private final byte[] body;
    private final String contentType;
    private final Object tag;
    private final ClientConfig clientConfig;

    private Request(Builder b) {
        url = b.url; method = b.method; headers = b.headers; body = b.body; contentType = b.contentType; tag = b.tag;
        clientConfig = b.clientConfig;
    }

    public HttpUrl url() { return url; }
    public String method() { return method; }
    public Headers headers() { return headers; }
    public byte[] body() { return body; }
    public String contentType() { return contentType; }
    public Object tag() { return tag; }
    public ClientConfig clientConfig() { return clientConfig; }

    public Builder newBuilder() {
        Builder b = new Builder();
        b.url = url; b.method = method; b.body = body; b.contentType = contentType; b.tag = tag; b.clientConfig = clientConfig;
        for (int i = 0; i < headers.size(); i++) b.headers.add(headers.name(i), headers.value(i));
        return b;
    }

    public static final class Builder {
        private HttpUrl url;
        private String method = "GET";
        private final Headers headers = new Headers();
        private byte[] body;
        private String contentType;
        private Object tag;
        private ClientConfig clientConfig;

        public Builder url(String url) { this.url = HttpUrl.parse(url); return this; }
        public Builder url(HttpUrl url) { this.url = url; return this; }
        public Builder addHeader(String name, String value) { headers.add(name, value); return this; }
        public Builder header(String name, String value) { headers.add(name, value); return this; }
        public Builder get() { method = "GET"; body = null; return this; }

        public Builder post(String contentType, byte[] body) {
            method = "POST"; this.contentType = contentType; this.body = body;
            return this;
        }

        public Builder post(RequestBody body) { return post(body.contentType, body.bytes); }

        public Builder tag(Object tag) { this.tag = tag; return this; }
        public Builder clientConfig(ClientConfig config) { this.clientConfig = config; return this; }

        /** Fills what the caller left unset. */
        public Builder withDefaults() {
            if (clientConfig == null) clientConfig = new ClientConfig.Builder().build();
            return this;
        }

        public Request build() {
            if (url == null) throw new IllegalStateException("url == null");
            return new Request(this);
        }
    }
}
