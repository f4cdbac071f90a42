/* Stand-in for the security SDK's start check (com.welvarix.ssdk.StartupCheck): runs only in the app's main process. */
package com.welvarix.ssdk;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

public final class StartupCheck {
    public static boolean isAllowed(Context context, String tag) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null || am.getRunningAppProcesses() == null) {
            return true;
        }
        for (ActivityManager.RunningAppProcessInfo p : am.getRunningAppProcesses()) {
            if (p.pid == Process.myPid()) {
                return context.getPackageName().equals(p.processName);
            }
        }
        return true;
    }
}
