/* Stand-in for the HTTP client's URL parser: an http(s) URL with a host, or null when the text is not one. */
package com.bytedance.sdk.component.net.http;

import java.net.URI;

public final class UrlParser {
    private UrlParser() { }

    public static URI parse(String url) {
        try {
            URI uri = new URI(url);
            String scheme = uri.getScheme();
            boolean web = "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
            return web && uri.getHost() != null ? uri : null;
        } catch (Exception e) {
            return null;
        }
    }
}
