/* Stand-in for the security SDK's state tracker (com.welvarix.ssdk.StateTracker): battery and uptime each time it collects. */
package com.welvarix.ssdk;

import android.content.Context;
import android.os.SystemClock;

public final class StateTracker {
    private static volatile StateTracker instance;
    private volatile int count;
    private volatile long lastUptime;

    public static StateTracker getInstance(Context context) {
        if (instance == null) {
            synchronized (StateTracker.class) {
                if (instance == null) {
                    instance = new StateTracker();
                }
            }
        }
        return instance;
    }

    public void collect() {
        count++;
        lastUptime = SystemClock.uptimeMillis();
    }

    public String getState() {
        return String.valueOf(count);
    }

    public String getSnapshot() {
        return count + ":" + lastUptime;
    }
}
