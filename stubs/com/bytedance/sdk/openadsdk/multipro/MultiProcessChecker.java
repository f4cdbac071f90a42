/* Stand-in for the SDK's multi-process switches; the host runs in one process unless told otherwise. */
package com.bytedance.sdk.openadsdk.multipro;

public final class MultiProcessChecker {
    public static volatile boolean multiProcess;
    public static volatile boolean debug;

    public static boolean isDebugEnabled() { return debug; }

    public static boolean isMainProcess() {
        android.content.Context c = com.bytedance.sdk.openadsdk.core.AppContextHolder.getContext();
        return c != null && com.bytedance.sdk.component.utils.NetworkUtils.isMainProcess(c);
    }

    public static boolean isMultiProcess() { return multiProcess; }
    public static boolean isMultiProcessEnabled() { return multiProcess; }
}
