/* Stand-in for the SDK image engine's failure record. */
package com.bytedance.sdk.component.image.core;

public class ErrorResult {
    public final int code;
    public final String message;
    public final Throwable cause;

    public ErrorResult(int code, String message, Throwable cause) {
        this.code = code; this.message = message; this.cause = cause;
    }
}
