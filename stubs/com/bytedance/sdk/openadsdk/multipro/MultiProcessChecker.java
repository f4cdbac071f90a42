// Stand-in for the ad SDK's multi-process check: true when this process is not the app's main process.
package com.bytedance.sdk.openadsdk.multipro;

import android.app.Application;
import android.content.Context;

import com.bytedance.sdk.openadsdk.core.AppContextHolder;

public final class MultiProcessChecker {
    public static boolean isMultiProcess() {
        Context context = AppContextHolder.getContext();
        String process = Application.getProcessName();
        return context != null && process != null && !process.equals(context.getPackageName());
    }
}
