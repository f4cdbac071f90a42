/* Stand-in for the crash-report SDK's feature switch check (com.ralnevan.insight.util.r_2). */
package com.ralnevan.insight.util;

public final class r_2 {
    public static boolean a(int flag) {
        return LogUtils.isFlagSet(flag);
    }
}
