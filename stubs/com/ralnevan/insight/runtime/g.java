/* Stand-in for the crash-report SDK's thread CPU-time reader (com.ralnevan.insight.runtime.g). */
package com.ralnevan.insight.runtime;

import java.io.BufferedReader;
import java.io.FileReader;

public final class g {
    /** CPU ticks (user + system) of a thread of this process, read from /proc. */
    public static long a(int tid) throws Exception {
        try (BufferedReader r = new BufferedReader(new FileReader("/proc/self/task/" + tid + "/stat"))) {
            String line = r.readLine();
            String[] f = line.substring(line.lastIndexOf(')') + 2).split(" ");
            return Long.parseLong(f[11]) + Long.parseLong(f[12]);
        }
    }
}
