/* Stand-in for the SDK's HTTP request body (issue 9 Gecko network): content type and bytes. */
package com.bytedance.sdk.component.net.core;

import java.nio.charset.StandardCharsets;

public final class RequestBody {
    final String contentType;
    final byte[] bytes;

    RequestBody(String contentType, byte[] bytes) {
        this.contentType = contentType;
        this.bytes = bytes;
    }

    public static RequestBody create(String contentType, String text) {
        return new RequestBody(contentType, text.getBytes(StandardCharsets.UTF_8));
    }
}
