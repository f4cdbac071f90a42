/* Stand-in for the SDK's second image-engine API: a failed load. */
package com.bytedance.sdk.component.imageloader.impl;

public class ErrorResult {
    private final int code;
    private final String message;
    private final Throwable throwable;

    public ErrorResult(int code, String message, Throwable throwable) { this.code = code; this.message = message; this.throwable = throwable; }

    public int getCode() { return code; }
    public String getMessage() { return message; }
    public Throwable getThrowable() { return throwable; }
}
