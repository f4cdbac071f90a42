/* Stand-in for the crash-report SDK's stack formatter (com.ralnevan.insight.util.v_2). */
package com.ralnevan.insight.util;

public final class v_2 {
    public static String a(StackTraceElement[] stack) {
        StringBuilder sb = new StringBuilder();
        for (StackTraceElement e : stack) {
            sb.append("\tat ").append(e).append('\n');
        }
        return sb.toString();
    }
}
