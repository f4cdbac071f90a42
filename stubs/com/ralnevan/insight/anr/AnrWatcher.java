/* Stand-in for the crash-report SDK's ANR watcher (com.ralnevan.insight.anr.AnrWatcher): a daemon thread that asks the handler to report every 500 ms. */
package com.ralnevan.insight.anr;

public final class AnrWatcher {
    private final AnrHandler handler;
    private volatile boolean running = true;

    public AnrWatcher(AnrHandler handler) {
        this.handler = handler;
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                loop();
            }
        }, "insight-anr");
        t.setDaemon(true);
        t.start();
    }

    private void loop() {
        while (running) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                return;
            }
            if (running) {
                handler.dumpNow();
            }
        }
    }

    public void stop() {
        running = false;
    }

    /** The watcher never pauses, so there is nothing to resume. */
    public void resume() {
    }
}
