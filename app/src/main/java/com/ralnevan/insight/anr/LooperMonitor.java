/*
 * Hooks the main looper's message logging so that several Printer objects can receive each
 * dispatch line the looper prints. install() reads the printer already set on the main looper by
 * reflection and keeps it as the first entry of a MessageLogger. When the app setting allows, it
 * then sets that logger on the main looper. Printers queued through addPrinter are merged only at
 * a line starting with '>', and removals are applied only at a line starting with '<', so the list
 * never changes while one line is being forwarded. When a listener is present, it gets the
 * milliseconds each forwarding call took.
 */
package com.ralnevan.insight.anr;

import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.Printer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import overlay.Lookup;

public final class LooperMonitor {

    private static MessageLogger messageLogger;
    private static Printer originalPrinter;
    private static int maxPrinters = 5;
    /**
     * Makes later install() calls return at once, so the logger is built and the looper's printer
     * is read only on the first call.
     */
    private static boolean installed;
    private static DispatchListener listener;

    public static void install() {
        if (installed) {
            return;
        }
        installed = true;
        messageLogger = new MessageLogger();
        originalPrinter = findOriginalPrinter();
        if (originalPrinter != null) {
            messageLogger.printers.add(originalPrinter);
        }
        if (com.ralnevan.insight.AppContext.isLooperMonitorEnabled()) {
            Looper.getMainLooper().setMessageLogging(messageLogger);
        }
    }

    /**
     * Call this only after install(), because it reads messageLogger, which is null before then; a
     * printer already queued is not queued twice.
     */
    public static void addPrinter(Printer printer) {
        if (printer != null && !messageLogger.pendingAdd.contains(printer)) {
            messageLogger.pendingAdd.add(printer);
            messageLogger.hasPendingAdds = true;
        }
    }

    public static DispatchListener getListener() {
        return listener;
    }

    public static int getMaxPrinters() {
        return maxPrinters;
    }

    /**
     * Returns null when the class or field cannot be found or read; the logger then starts with an
     * empty printer list.
     */
    private static Printer findOriginalPrinter() {
        try {
            Class<?> loop = Class.forName(Lookup.decode(""));
            Field filed = loop.getDeclaredField(Lookup.decode(""));
            filed.setAccessible(true);
            return (Printer) filed.get(Looper.getMainLooper());
        } catch (Exception e) {
            return null;
        }
    }

    public interface DispatchListener {
        void onDispatched(long threadTimeCost);
    }

    public static class MessageLogger implements Printer {

        /**
         * Only println changes this list, so printers can be added or removed only at message
         * boundaries.
         */
        public List<Printer> printers = new ArrayList<>();
        public List<Printer> pendingRemoval = new ArrayList<>();
        public List<Printer> pendingAdd = new ArrayList<>();
        public boolean hasRemovals = false;
        public boolean hasPendingAdds = false;

        /**
         * Runs once for each line the looper prints, both before and after it dispatches a
         * message; empty lines are ignored.
         */
        @Override
        public void println(String s) {
            if (TextUtils.isEmpty(s)) {
                return;
            }
            // start stays 0 when no listener is set, and the check at the end then skips the
            // callback.
            long start = 0;
            if (getListener() != null) {
                start = System.currentTimeMillis();
            }
            //第一步：添加
            if (s.charAt(0) == '>' && hasPendingAdds) {
                // contains() keeps a printer that is already active from being added a second
                // time.
                for (Printer printer : pendingAdd) {
                    if (!printers.contains(printer)) {
                        printers.add(printer);
                    }
                }
                pendingAdd.clear();
                hasPendingAdds = false;
            }
            // 第二步：判断监听数字
            if (printers.size() > getMaxPrinters()) {
                // Only logs; every printer is still called.
                Log.e(Lookup.decode(""), Lookup.decode(""));
            }
            // 第三步：遍历打印
            for (Printer printer : printers) {
                // Null entries are skipped, so they do not stop the later printers from running.
                if (printer != null) {
                    printer.println(s);
                }
            }
            // 第四步：删除
            if (s.charAt(0) == '<' && hasRemovals) {
                // A removed printer is also dropped from pendingAdd, so a later merge does not add
                // it back.
                for (Printer printer : pendingRemoval) {
                    printers.remove(printer);
                    pendingAdd.remove(printer);
                }
                pendingRemoval.clear();
                hasRemovals = false;
            }

            if (getListener() != null) {
                if (start > 0) {
                    long current = System.currentTimeMillis();
                    // The value covers only the forwarding of this one line; for example, start
                    // 1000 and current 1003 gives onDispatched(3).
                    getListener().onDispatched(current - start);
                }
            }
        }
    }
}
