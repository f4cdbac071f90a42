// Stand-in for the SDK core's answer to an event upload: accepted or not, HTTP code, message, and whether to keep the events for another try.
package com.bytedance.sdk.openadsdk.event;

public class ReportResult {
    public final boolean body;
    public final int code;
    public final String message;
    public final boolean retry;

    public ReportResult(boolean body, int code, String message, boolean retry) {
        this.body = body; this.code = code; this.message = message; this.retry = retry;
    }
}
