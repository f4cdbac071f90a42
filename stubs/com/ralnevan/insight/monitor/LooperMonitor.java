/* Stand-in for the crash-report SDK's worker-looper monitor (com.ralnevan.insight.monitor.LooperMonitor): hooks the main looper printer once. */
package com.ralnevan.insight.monitor;

import android.content.Context;
import android.os.Handler;

public final class LooperMonitor {
    private LooperMonitor() {
    }

    public static LooperMonitor create(Handler handler, Context context) {
        return new LooperMonitor();
    }

    public void start() {
        com.ralnevan.insight.anr.LooperMonitor.install();
    }
}
