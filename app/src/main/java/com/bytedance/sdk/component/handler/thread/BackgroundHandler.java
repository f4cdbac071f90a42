/*
 * Gives out one shared Handler on a background HandlerThread and rebuilds the thread and handler
 * under the class lock if the thread has died. Also returns a timeout that falls back to 3000 when
 * it is not positive.
 */
package com.bytedance.sdk.component.handler.thread;

import android.os.Handler;
import android.os.HandlerThread;

import overlay.StringDecoder;

public class BackgroundHandler {
    private static volatile Handler handler;
    /**
     * The static block starts this thread, so the first getHandler call finds it alive and only
     * has to create the Handler.
     */
    private static volatile HandlerThread handlerThread = new HandlerThread(StringDecoder.decode(""), 10);
    private static int timeout = 3000;

    static {
        handlerThread.start();
    }

    /**
     * Double-checked locking on the class. The volatile fields make the newly assigned handler
     * visible to other threads. A replacement thread is started with priority -1 instead of 10.
     */
    public static Handler getHandler() {
        if (handlerThread == null || !handlerThread.isAlive()) {
            synchronized (BackgroundHandler.class) {
                if (handlerThread == null || !handlerThread.isAlive()) {
                    handlerThread = new HandlerThread(StringDecoder.decode(""), -1);
                    handlerThread.start();
                    handler = new Handler(handlerThread.getLooper());
                }
            }
        } else {
            if (handler == null) {
                synchronized (BackgroundHandler.class) {
                    if (handler == null) {
                        handler = new Handler(handlerThread.getLooper());
                    }
                }
            }
        }
        return handler;
    }
    
    public static int getTimeout() {
        // A non-positive value is reset on read, so callers always get a positive timeout.
        if (BackgroundHandler.timeout <= 0) {
            BackgroundHandler.timeout = 3000;
        }
        return BackgroundHandler.timeout;
    }
}
