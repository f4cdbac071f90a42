/* Stand-in for the ad SDK's main-thread handler holder: the component utilities' main handler. */
package com.bytedance.sdk.openadsdk.core;

import android.os.Handler;

public class HandlerHolder {
    public static Handler getMainHandler() {
        return com.bytedance.sdk.component.utils.ThreadHelper.getMainHandler();
    }
}
