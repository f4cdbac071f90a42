/* Stand-in for the express-ad module's global context holder, filled in by the embedding SDK's init. */
package com.bytedance.sdk.component.adexpress;

import android.content.Context;

public class AdContext {
    private static volatile Context context;
    private static volatile boolean enabled;
    private static volatile boolean advancedMode;
    private static volatile int nodeSource;

    public static void init(Context ctx, boolean enable, boolean advanced) {
        context = ctx == null ? null : ctx.getApplicationContext();
        enabled = enable;
        advancedMode = advanced;
    }

    public static Context getContext() { return context; }

    public static boolean isEnabled() { return enabled; }

    public static boolean isAdvancedMode() { return advancedMode; }

    public static int getNodeSource() { return nodeSource; }
}
