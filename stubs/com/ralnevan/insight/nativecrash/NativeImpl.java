/* Stand-in for the crash-report SDK's native library bridge (com.ralnevan.insight.nativecrash.NativeImpl). No native library is loaded here: fd writes are refused, and the thread/trace dumps are written from the JVM's own threads. */
package com.ralnevan.insight.nativecrash;

import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.Map;

public final class NativeImpl {
    private static volatile boolean anrEnabled = true;

    public static boolean isLoaded() {
        return false;
    }

    public static boolean isSoLoaded() {
        return false;
    }

    public static int getStatus() {
        return 0;
    }

    public static void initNonMainProcess() {
    }

    public static void release() {
    }

    public static void setAnrEnabled(boolean enabled) {
        anrEnabled = enabled;
    }

    /** Appends every thread of this process to the file in the runtime's trace layout. */
    public static void dumpTraces(String path) {
        try (Writer w = new FileWriter(path, true)) {
            for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
                Thread t = e.getKey();
                w.write("\"" + t.getName() + "\" prio=" + t.getPriority() + " tid=" + t.getId() + " " + t.getState() + "\n");
                for (StackTraceElement el : e.getValue()) {
                    w.write("  at " + el + "\n");
                }
                w.write("\n");
            }
        } catch (IOException ignored) {
        }
    }

    public static void dumpThreads(String path) {
        dumpTraces(path);
    }

    public static void dumpLog(String path) {
    }

    public static void dumpMaps(String path) {
    }

    public static void dumpState(String path) {
    }

    public static void dumpLogcat(String path, String count, String level) {
    }

    public static int status(String path) {
        return 0;
    }

    public static void clear(int state) {
    }

    public static void writeString(int fd, String s) {
    }

    public static int h(String path) {
        return -1;
    }

    public static void a(int fd, String s) {
    }

    public static void b(int fd) {
    }

    public static void c(String path) {
    }
}
