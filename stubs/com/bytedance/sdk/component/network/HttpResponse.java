/* Stand-in for the HTTP client's answer as the SDK's log adapter reads it (the client's Response2 is one). */
package com.bytedance.sdk.component.network;

public interface HttpResponse {
    boolean isSuccess();

    int getStatusCode();

    String getBody();
}
