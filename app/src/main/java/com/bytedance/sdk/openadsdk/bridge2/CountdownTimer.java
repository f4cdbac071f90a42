/*
 * Polls elapsed time against a timeout on one background thread, and once the timeout is passed it
 * shuts the executor down and reports to the host and the optional listener. setStartTime should
 * be called before start, because elapsed time is measured from startTime, and the default of 0
 * makes the very first tick time out.
 */
package com.bytedance.sdk.openadsdk.bridge2;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import overlay.StringDecoder;

public class CountdownTimer {
    private ScheduledExecutorService executor = null;
    private long startTime = 0;
    private int timeoutMs = 700;
    private BridgeHost callback;

    public interface TimeoutListener {
        void onTimeout();
    }

    private TimeoutListener timeoutListener;

    public CountdownTimer(BridgeHost bridgeCallback, int timems) {
        callback = bridgeCallback;
        timeoutMs = timems;
    }


    public void setStartTime(long time) {
        startTime = time;
    }

    public boolean isStopped() {
        if (executor != null) {
            return executor.isShutdown();
        }
        return true;
    }

    /**
     * span is the polling period in ms and the first tick runs at once. For example, with
     * timeoutMs 700 and span 100, the timeout fires on the first tick where more than 700 ms have
     * passed, so up to about 800 ms after startTime.
     */
    public void start(int span) {
        executor = Executors.newScheduledThreadPool(1);
        executor.scheduleAtFixedRate(new Runnable() {

            @Override
            public void run() {
                Logger.log(StringDecoder.decode(""), StringDecoder.decode("") + (System.currentTimeMillis() - startTime));
                if (System.currentTimeMillis() - startTime > timeoutMs) {
                    // Shutting down first stops further ticks and makes isStopped report true
                    // before the callbacks run.
                    executor.shutdown();
                    if (callback != null) {
                        callback.notifyResult(0, StringDecoder.decode(""));
                    }
                    if (timeoutListener != null) {
                        timeoutListener.onTimeout();
                    }
                }
            }
        }, 0, span, TimeUnit.MILLISECONDS);
    }

    public void stop() {
        if (executor != null) {
            executor.shutdown();
        }
    }
}
