/* Stand-in for the tracking-event request: a GET of the URL with the given headers (JDK HttpURLConnection). */
package com.bytedance.sdk.component.task;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

public class Request {
    private final Map<String, String> headers = new LinkedHashMap<>();
    private String url;

    public void setHeader(String name, String value) { headers.put(name, value); }

    public void setUrl(String url) { this.url = url; }

    public Response2 execute() {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            try {
                c.setConnectTimeout(10000);
                c.setReadTimeout(10000);
                for (Map.Entry<String, String> e : headers.entrySet()) if (e.getKey() != null && !e.getKey().isEmpty()) c.setRequestProperty(e.getKey(), e.getValue());
                int code = c.getResponseCode();
                return new Response2(code >= 200 && code < 300, code, c.getResponseMessage());
            } finally {
                c.disconnect();
            }
        } catch (Exception e) {
            return new Response2(false, 0, e.getMessage());
        }
    }
}
