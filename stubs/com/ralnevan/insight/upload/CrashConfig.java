/* Stand-in for the crash-report SDK's upload switch (com.ralnevan.insight.upload.CrashConfig): uploads are off while there is no network. */
package com.ralnevan.insight.upload;

public final class CrashConfig {
    private static final CrashConfig INSTANCE = new CrashConfig();
    private volatile boolean disabled;

    public static CrashConfig getInstance() {
        return INSTANCE;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public void update(boolean networkAvailable) {
        disabled = !networkAvailable;
    }
}
