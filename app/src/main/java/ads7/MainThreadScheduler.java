/*
 * Posts runnables to a Handler on the main looper, creating that Handler on first use. Two chains
 * lead to it: storeAndSchedule, then scheduleNext, then postWithDelay, which calls postDelayed;
 * and postRunnable, then postNow, which calls post. Each step records its last arguments in its
 * own static fields, and every call overwrites them.
 */
package ads7;

import android.os.Handler;
import android.os.Looper;

public class MainThreadScheduler {

    public static Handler mainHandler;

    public static Handler getMainHandler() {
        // Since the Handler is bound to the main looper, runnables posted from any thread run on
        // the UI thread.
        if (mainHandler == null) { mainHandler = new Handler(Looper.getMainLooper()); }
        return mainHandler;
    }


    public static Runnable nextRunnable;
    public static long nextDelay;
    // Schedules the given runnable after the given delay
    public static void scheduleNext(Runnable runnable, long delay) {
        nextRunnable = runnable;
        nextDelay = delay;

        postWithDelay(nextRunnable, nextDelay);
    }

    public static Runnable postedRunnable;
    public static void postNow(Runnable runnable) { getMainHandler().post(runnable); }

    // 🔹 Post với delay
    public static Runnable scheduledRunnable;
    public static long scheduledDelay;
    public static void postWithDelay(Runnable runnable, long delayMillis) {
        scheduledRunnable = runnable;
        scheduledDelay = delayMillis;

        // The delay counts from now; for example, 500 runs about half a second later, and 0 or
        // less runs as soon as the queue reaches it.
        getMainHandler().postDelayed(scheduledRunnable, scheduledDelay);
    }
    public static void postRunnable(Runnable runnable) {
        postedRunnable = runnable;

        postNow(runnable);
    }

    // 🔹 Runnable dùng cho delay
    public static Runnable delayedRunnable;
    public static long delayMillis;
    public static void storeAndSchedule(Runnable runnable, long delayMillis) {
        delayedRunnable = runnable;
        MainThreadScheduler.delayMillis = delayMillis;

        scheduleNext(delayedRunnable, delayMillis);
    }


}
