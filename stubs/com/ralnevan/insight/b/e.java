/* Stand-in for the crash-report SDK's looper message listener (com.ralnevan.insight.b.e): begin/end of each main-looper message. */
package com.ralnevan.insight.b;

import android.os.SystemClock;

public class e {
    public static long a;

    public void a(String message) {
        a = SystemClock.uptimeMillis();
    }

    public void b(String message) {
        a = SystemClock.uptimeMillis() - a;
    }

    public boolean a() {
        return false;
    }
}
