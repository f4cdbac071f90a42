/*
 * Runs exposure checks on one lazily started background HandlerThread. schedule makes sure the
 * thread and its CheckHandler exist, then posts a delayed message keyed by the tracker's key.
 * handleMessage asks the tracker for its status, then either advances or resets the exposure
 * timer. It reposts itself while tracking continues, and removes the tracker from LayoutStyle once
 * the view is gone or the exposure has been reported. cancel drops the pending message for a key.
 */
package com.bytedance.sdk.openadsdk.track.exposure;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.bytedance.sdk.component.utils.Logger;
import overlay.StringDecoder;

/*
* 曝光检测任务的后台调度
* */
public class ExposureScheduler {

    // 用 Handler 把延迟任务推到后台线程执行
    private static CheckHandler handler;
    /**
     * Shared by every tracker; assigned only in ensureThread and never cleared by the code here.
     */
    private static HandlerThread handlerThread;

    public static class CheckHandler extends Handler {

        public CheckHandler(Looper looper) {
            super(looper);
        }

        // 投递一次后台检测任务
        public void enqueue(ExposureTracker tracker) {
            if (tracker == null) return;
            int key = tracker.getKey();
            // The message's what is the tracker key, so at most one check per key is pending; an
            // enqueue for a key that is already queued is ignored.
            if (!hasMessages(key)) {
                Message msg = Message.obtain();
                msg.what = key;
                msg.obj = tracker;
                // The first check fires one interval after scheduling, not immediately.
                sendMessageDelayed(msg, tracker.getCheckIntervalMillis());
            }
        }

        @Override
        public void handleMessage(Message msg) {
            ExposureTracker tracker = (ExposureTracker) msg.obj;
            if (tracker == null) return;
            // Status 1 means check the timer (or the tracker has already reported); 2 means the
            // view fails isViewValid, so the timer restarts; any other value means the view is
            // gone, destroyed or rebound, and the tracker is dropped without reposting.
            int status = tracker.checkStatus();
            if (status == 1) {
                tracker.checkExposure();
            } else if (status == 2) {
                tracker.resetStartTime();
            } else {
                LayoutStyle.removeTracker(tracker.getKey());
                return;
            }

            // A reported tracker leaves the registry; otherwise the check is reposted only while
            // tracking is on, so after stopTracking the loop ends at the next tick and the tracker
            // stays registered.
            if (tracker.hasReported()) {
                LayoutStyle.removeTracker(tracker.getKey());
            } else if (tracker.isTracking()) {
                // 继续下一轮检测（周期轮询）
                enqueue(tracker);
            }
        }
    }

    public static void schedule(ExposureTracker tracker) {
        if (tracker == null) return;
        ensureThread();
        if (handler != null) {
            handler.enqueue(tracker);
        }
    }

    /**
     * Only messages whose what equals the key are removed; enqueue uses the same key, so this ends
     * that tracker's polling loop.
     */
    public static void cancel(ExposureTracker tracker){
        if(tracker == null){
            return;
        }
        if(handler != null){
            try{
                int key = tracker.getKey();
                if(handler.hasMessages(key)){
                    handler.removeMessages(key);
                }
            } catch (Exception e){
            }
        }

    }

    public static void release(){
        return;
    }

    /**
     * 确保后台线程可用
     */
    public static void ensureThread() {
        // Once the handler exists this returns at once. The second check inside the class lock
        // keeps two callers that both passed the first check from each starting a thread.
        if(handler != null){
            return;
        }
        try {
            if (handlerThread == null || !handlerThread.isAlive()) {
                // 快速检查失败后进入同步块，进一步检查
                synchronized (ExposureScheduler.class) {
                    if (handlerThread == null || !handlerThread.isAlive()) {
                        handlerThread = new HandlerThread(StringDecoder.decode(""));
                        handlerThread.start();
                        // getLooper blocks until the new thread has prepared its looper, so the
                        // handler is bound to a running looper.
                        handler = new CheckHandler(handlerThread.getLooper());
                    }
                }
            }
        }catch (Throwable e){
            // A failure to start the thread is only logged; if handler was never set, schedule
            // then does nothing.
            Logger.e(StringDecoder.decode(""),e.getMessage());
        }

    }
}
