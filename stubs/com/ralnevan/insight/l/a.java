/* Stand-in for the crash-report SDK's process-error reader (com.ralnevan.insight.l.a): this process's "not responding" state, if the system reports one. */
package com.ralnevan.insight.l;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.List;

public final class a {
    public static ActivityManager.ProcessErrorStateInfo a(Context context, int timeout) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.ProcessErrorStateInfo> list = am.getProcessesInErrorState();
        if (list != null) {
            for (ActivityManager.ProcessErrorStateInfo info : list) {
                if (info.pid == Process.myPid() && info.condition == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING) {
                    return info;
                }
            }
        }
        return null;
    }
}
