/* Stand-in for the bridge's error with a numeric code. */
package com.bytedance.sdk.component.bridge;

public class BridgeException extends Exception {
    public final int code;

    public BridgeException(int code) { this(code, null); }

    public BridgeException(int code, String message) {
        super(message);
        this.code = code;
    }
}
