// Stand-in for the ad SDK's task manager under its short name; the one task manager is TaskManager. b_2 are its queue names.
package com.applovin.impl.sdk.task;

public class r_2 extends TaskManager {
    public enum b_2 {
        a(QueueType.DEFAULT), b(QueueType.MAIN), c(QueueType.BACKGROUND), d(QueueType.TIMEOUT_QUEUE),
        e(QueueType.NETWORK), f(QueueType.CACHING), g(QueueType.MEDIATION), h(QueueType.REGULAR),
        i(QueueType.INCENTIVIZED), j(QueueType.NATIVE), k(QueueType.POSTBACKS), l(QueueType.DEFAULT),
        m(QueueType.DEFAULT), n(QueueType.DEFAULT), o(QueueType.CACHING), p(QueueType.MEDIATION),
        q(QueueType.MEDIATION), r(QueueType.MEDIATION), s(QueueType.MEDIATION);

        public final QueueType queue;

        b_2(QueueType queue) { this.queue = queue; }

        @Override public String toString() { return queue.toString(); }
    }

    /** Schedules a task; the flag asks for it to run even when the app is in the background. */
    public void a(Runnable task, Object queue, long delayMs, boolean evenInBackground) { schedule(task, queue, delayMs); }
}
