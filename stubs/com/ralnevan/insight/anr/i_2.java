/* Stand-in for the crash-report SDK's main-looper listener list (com.ralnevan.insight.anr.i_2). */
package com.ralnevan.insight.anr;

import android.util.Printer;

import com.ralnevan.insight.b.e;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class i_2 {
    private static final List<e> listeners = new CopyOnWriteArrayList<>();

    /** Hooks the main looper's printer once. */
    public static void a() {
        LooperMonitor.install();
        LooperMonitor.addPrinter(new Printer() {
            @Override
            public void println(String x) {
                boolean begin = x.startsWith(">");
                for (e l : listeners) {
                    if (begin) {
                        l.a(x);
                    } else {
                        l.b(x);
                    }
                }
            }
        });
    }

    public static void a(e listener) {
        listeners.add(listener);
    }
}
