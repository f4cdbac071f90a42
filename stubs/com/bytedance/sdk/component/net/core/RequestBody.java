/* Stand-in for the SDK's HTTP request body (Gecko network): content type and bytes made from text. */
package com.bytedance.sdk.component.net.core;

import java.nio.charset.StandardCharsets;

public final class RequestBody {
    public enum Type { STRING, BYTES }

    final String contentType;
    public final byte[] bytes;
    public final Type type;
    private final String text;

    private RequestBody(String contentType, byte[] bytes, Type type, String text) {
        this.contentType = contentType;
        this.bytes = bytes;
        this.type = type;
        this.text = text;
    }

    public static RequestBody create(String contentType, String text) {
        return new RequestBody(contentType, text.getBytes(StandardCharsets.UTF_8), Type.STRING, text);
    }

    /** The text the body was made from (null for a byte body). */
    public String getText() { return text; }
}
