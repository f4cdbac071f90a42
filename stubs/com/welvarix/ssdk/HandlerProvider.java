/* Stand-in for the security SDK's worker handler (com.welvarix.ssdk.HandlerProvider). */
package com.welvarix.ssdk;

import android.os.Handler;
import android.os.HandlerThread;

public final class HandlerProvider {
    private static volatile HandlerProvider instance;
    private final Handler handler;

    private HandlerProvider() {
        HandlerThread t = new HandlerThread("ssdk-worker");
        t.setDaemon(true);
        t.start();
        handler = new Handler(t.getLooper());
    }

    public static HandlerProvider getInstance() {
        if (instance == null) {
            synchronized (HandlerProvider.class) {
                if (instance == null) {
                    instance = new HandlerProvider();
                }
            }
        }
        return instance;
    }

    public Handler getHandler() {
        return handler;
    }
}
