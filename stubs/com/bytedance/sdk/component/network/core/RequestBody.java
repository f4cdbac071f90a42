// Stand-in for the ad SDK network core's request body: text or bytes.
package com.bytedance.sdk.component.network.core;

public class RequestBody {
    public enum Type { STRING, BYTES }

    public final Type type;
    public final byte[] bytes;
    private final String text;

    public RequestBody(String text) {
        this.type = Type.STRING;
        this.text = text;
        this.bytes = null;
    }

    public RequestBody(byte[] bytes) {
        this.type = Type.BYTES;
        this.text = null;
        this.bytes = bytes;
    }

    public String getText() { return text; }
}
