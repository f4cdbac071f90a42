// Stand-in for the ad SDK's task dispatch checks (obfuscated name): on the main thread tasks hop to a worker.
package com.bytedance.sdk.openadsdk.utils;

public final class aa {
    private aa() { }

    /** Whether the caller is on the main thread. */
    public static boolean e() { return ThreadUtils.isMainThread(); }

    /** Whether tasks run where they are posted (no worker pool). */
    public static boolean f() { return false; }

    public static void b(Runnable task, int priority) { ThreadUtils.execute(task); }
}
