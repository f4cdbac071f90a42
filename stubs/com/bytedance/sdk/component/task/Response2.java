/* Stand-in for the tracking-event request's answer. */
package com.bytedance.sdk.component.task;

public class Response2 {
    private final boolean success;
    private final int code;
    private final String message;

    public Response2(boolean success, int code, String message) { this.success = success; this.code = code; this.message = message; }

    public boolean isSuccess() { return success; }
    public int getCode() { return code; }
    public String getMessage() { return message; }
}
