// Stand-in for the ad SDK's crash/performance reporter: custom errors go to the log.
package com.bytedance.sdk.openadsdk;

import com.bytedance.sdk.component.utils.Logger;

public final class ApmHelper {
    private ApmHelper() { }

    public static void reportCustomError(String name, String message, Throwable t) { Logger.e(name, message, t); }
}
