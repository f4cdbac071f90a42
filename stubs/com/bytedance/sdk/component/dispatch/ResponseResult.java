/* Stand-in for the server's answer to an upload: success, status code, items taken, skipped, message. */
package com.bytedance.sdk.component.dispatch;

public class ResponseResult {
    public final boolean success;
    public final int code;
    public final String message;
    public final int count;
    public final boolean skipped;

    public ResponseResult(boolean success, int code, String message, int count, boolean skipped) {
        this.success = success; this.code = code; this.message = message; this.count = count; this.skipped = skipped;
    }

    /** As the SDK's router builds it: a failure not to be retried is dropped (skipped). */
    public ResponseResult(boolean success, int code, String message, boolean retry, String extra) {
        this(success, code, message, 0, !success && !retry);
    }
}
