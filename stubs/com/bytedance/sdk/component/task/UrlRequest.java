/* Stand-in for the event log's default tracking request: a GET of the URL with the given headers (JDK HttpURLConnection). */
package com.bytedance.sdk.component.task;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

public class UrlRequest implements Request {
    private final Map<String, String> headers = new LinkedHashMap<>();
    private String url;

    @Override
    public void addHeader(String name, String value) { headers.put(name, value); }

    @Override
    public void setUrl(String url) { this.url = url; }

    @Override
    public Response2 execute() {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            try {
                c.setConnectTimeout(10000);
                c.setReadTimeout(10000);
                for (Map.Entry<String, String> e : headers.entrySet()) if (e.getKey() != null && !e.getKey().isEmpty()) c.setRequestProperty(e.getKey(), e.getValue());
                return answer(c.getResponseCode(), c.getResponseMessage());
            } finally {
                c.disconnect();
            }
        } catch (Exception e) {
            return answer(0, e.getMessage());
        }
    }

    private static Response2 answer(int code, String message) {
        return new Response2() {
            public boolean isSuccess() { return code >= 200 && code < 300; }
            public int getCode() { return code; }
            public String getMessage() { return message; }
        };
    }
}
