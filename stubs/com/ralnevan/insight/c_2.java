/* Stand-in for the crash-report SDK's error sink accessor (com.ralnevan.insight.c_2). */
package com.ralnevan.insight;

public final class c_2 {
    private static final c_2 INSTANCE = new c_2();

    public static c_2 a() {
        return INSTANCE;
    }

    public void a(String tag, Throwable t) {
        CrashListener.getInstance().onError(tag, t);
    }
}
