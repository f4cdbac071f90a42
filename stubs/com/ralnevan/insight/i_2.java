/* Stand-in for the crash-report SDK's "ANR sampling on" switch (com.ralnevan.insight.i_2). */
package com.ralnevan.insight;

public final class i_2 {
    public static boolean s() {
        return true;
    }
}
