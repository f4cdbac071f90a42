// Stand-in for the ad SDK's periodic ticker (short name): named callbacks run on a handler at their intervals while they ask to go on.
package com.applovin.impl.adview;

import android.os.Handler;

import com.applovin.impl.sdk.o_2;

import java.util.LinkedHashMap;
import java.util.Map;

public class k_2 {
    public interface a {
        /** One tick. */
        void a();

        /** Whether it goes on. */
        boolean b();
    }

    private final Handler handler;
    private final Map<String, Tick> ticks = new LinkedHashMap<>();
    private boolean running;

    public k_2(Handler handler, o_2 sdk) {
        this.handler = handler;
    }

    private final class Tick implements Runnable {
        final long interval;
        final a callback;

        Tick(long interval, a callback) {
            this.interval = interval;
            this.callback = callback;
        }

        @Override
        public void run() {
            if (!running) return;
            callback.a();
            if (callback.b()) handler.postDelayed(this, interval);
        }
    }

    /** Adds a named callback. */
    public void a(String name, long intervalMillis, a callback) {
        ticks.put(name + "#" + ticks.size(), new Tick(intervalMillis, callback));
    }

    /** Starts (or resumes) ticking. */
    public void a() {
        if (running) return;
        running = true;
        for (Tick t : ticks.values()) handler.postDelayed(t, t.interval);
    }

    /** Pauses. */
    public void b() {
        running = false;
        for (Tick t : ticks.values()) handler.removeCallbacks(t);
    }

    /** Stops and drops the callbacks. */
    public void c() {
        b();
        ticks.clear();
    }
}
