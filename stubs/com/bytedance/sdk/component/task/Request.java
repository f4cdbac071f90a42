/* Stand-in for the tracking-event request: a URL with headers, executed for an answer (UrlRequest does a JDK GET; the SDK's LogAdapter goes through its HTTP client). */
package com.bytedance.sdk.component.task;

public interface Request {
    void setUrl(String url);

    void addHeader(String name, String value);

    default void setHeader(String name, String value) { addHeader(name, value); }

    Response2 execute();
}
