/* Stand-in for the SDK's okhttp-shaped HTTP core, carried out with the JDK's HttpURLConnection. */
package com.bytedance.sdk.component.net.core;

import java.net.MalformedURLException;
import java.net.URL;

public final class HttpUrl {
    private final String url;

    private HttpUrl(String url) { this.url = url; }

    public static HttpUrl parse(String url) { return new HttpUrl(url); }

    public URL toURL() {
        try {
            return new URL(url);
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public String toString() { return url; }

    public static final class Builder {
        private String scheme = "http", host = "", path = "";
        private final StringBuilder query = new StringBuilder();

        public Builder setScheme(String scheme) { this.scheme = scheme; return this; }
        public Builder setHost(String host) { this.host = host; return this; }
        public Builder setEncodedPath(String path) { this.path = path; return this; }

        public Builder addQueryParam(String encodedName, String encodedValue) {
            query.append(query.length() == 0 ? "" : "&").append(encodedName).append('=').append(encodedValue);
            return this;
        }

        public HttpUrl build() {
            return new HttpUrl(scheme + "://" + host + "/" + path + (query.length() == 0 ? "" : "?" + query));
        }
    }
}
