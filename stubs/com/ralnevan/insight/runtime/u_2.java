/* Stand-in for the crash-report SDK's named sampler thread (com.ralnevan.insight.runtime.u_2). */
package com.ralnevan.insight.runtime;

import android.os.Handler;
import android.os.HandlerThread;

public final class u_2 {
    private final HandlerThread thread;
    private Handler handler;

    public u_2(String name) {
        thread = new HandlerThread(name);
        thread.setDaemon(true);
    }

    public void b() {
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public void a(Runnable r, long delay) {
        handler.postDelayed(r, delay);
    }
}
