// Stand-in for the SDK's app-state snapshot that video stats are sent with (one per process).
package com.bytedance.sdk.openadsdk.utils;

public final class AppStatInfo {
    private static final AppStatInfo INSTANCE = new AppStatInfo();

    public static AppStatInfo getInstance() { return INSTANCE; }

    private final long timestamp = System.currentTimeMillis();

    /** When the snapshot was taken (process start). */
    public long getTimestamp() { return timestamp; }
}
