/*
 * Runs posted tasks one batch at a time on a single background HandlerThread. post adds a task to
 * a shared list and schedules message 1; handling that message, or calling flush, runs every task
 * queued so far in the order it was added.
 */
package com.bytedance.sdk.component;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.GuardedBy;

import java.util.LinkedList;

import overlay.StringDecoder;

/**
 * 多线程任务执行器，确保多个请求，按照执行顺序逐个处理
 */
public class TaskQueue {
    /**
     * Guards the task list and the lazy creation of the handler.
     */
    private static final Object handlerLock = new Object();
    @GuardedBy("sLock")
    private static volatile Handler handler;
    @GuardedBy("sLock")
    private static final LinkedList<Runnable> queue = new LinkedList<>();
    /**
     * Lets only one drain run at a time, so batches never interleave.
     */
    private static Object drainLock = new Object();

    // 立即处理队列中的任务
    public static void flush() {
        drainQueue();
    }


    /**
     * Double-checked lazy creation; handler is volatile, so the first check without the lock sees
     * a fully built handler.
     */
    private static Handler getHandler() {
        if (handler == null) {
            synchronized (handlerLock) {
                if (handler == null) {
                    HandlerThread handlerThread = new HandlerThread(StringDecoder.decode(""), android.os.Process.THREAD_PRIORITY_FOREGROUND);
                    handlerThread.start();
                    handler = new TaskQueue.QueueHandler(handlerThread.getLooper());
                }
                return handler;
            }
        } else {
            return handler;
        }
    }

    // 启动队列中的任务, 逐个处理掉
    private static void drainQueue() {
        synchronized (drainLock) {
            LinkedList<Runnable> drain;
            synchronized (handlerLock) {
                // The list is copied and cleared under the lock and then run outside it, so tasks
                // posted during a run land in the next batch; pending messages are removed because
                // this drain covers them.
                drain = (LinkedList<Runnable>) queue.clone();
                queue.clear();
                getHandler().removeMessages(1);
            }

            // 执行当前队列中所有的任务
            if (drain.size() > 0) {
                for (Runnable runnable : drain) {
                    runnable.run();
                }
            }
        }
    }

    public static void post(Runnable runnable, boolean shouldDelay) {
        final Handler handler = getHandler();
        synchronized (handlerLock) {
            // 先将任务投送到队列中，按顺序执行
            queue.add(runnable);
            // 延时100ms处理，否则立即处理队列任务
            if (shouldDelay) {
                // A 100 ms delay lets several apply writes collect into one batch.
                handler.sendEmptyMessageDelayed(1, 100);
            } else {
                handler.sendEmptyMessage(1);
            }
        }
    }

    public static class QueueHandler extends Handler {
        public QueueHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message message) {
            // 处理队列中的任务
            if (message.what == 1) {
                flush();
            }
        }
    }

}
