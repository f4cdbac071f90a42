/* Stand-in for the SDK's action helper: only its error log is used here. */
package com.bytedance.sdk.openadsdk.utils;

public final class ActionUtils {
    public static void logError(Object... a) { com.bytedance.sdk.component.utils.Logger.error(a); }
}
