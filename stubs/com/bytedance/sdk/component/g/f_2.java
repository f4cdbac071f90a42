// Stand-in for the ad SDK's task executor (obfuscated name).
package com.bytedance.sdk.component.g;

import com.bytedance.sdk.openadsdk.utils.ThreadUtils;

public final class f_2 {
    private f_2() { }

    public static void b(Runnable task) { ThreadUtils.execute(task); }
}
