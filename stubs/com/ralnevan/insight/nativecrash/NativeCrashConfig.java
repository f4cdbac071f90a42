/* Stand-in for the crash-report SDK's native-crash settings (com.ralnevan.insight.nativecrash.NativeCrashConfig). */
package com.ralnevan.insight.nativecrash;

public final class NativeCrashConfig {
    public static int getStepCount() {
        return 6;
    }

    public static boolean isEnabled() {
        return NativeImpl.isLoaded();
    }
}
