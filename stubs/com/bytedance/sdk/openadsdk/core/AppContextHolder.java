/* Stand-in for the SDK's application-context holder, filled in at SDK init. */
package com.bytedance.sdk.openadsdk.core;

import android.content.Context;

public final class AppContextHolder {
    private static volatile Context context;

    public static void init(Context ctx) { context = ctx.getApplicationContext(); }

    public static Context getContext() { return context; }
}
