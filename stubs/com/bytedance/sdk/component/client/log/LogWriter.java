/* Stand-in for the SDK client's log sink. */
package com.bytedance.sdk.component.client.log;

public final class LogWriter {
    public static void write(String tag, String message) { com.bytedance.sdk.component.utils.Logger.debug(tag, message); }
}
