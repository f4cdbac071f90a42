// Stand-in for the ad SDK's main-thread handler holder (obfuscated name).
package com.bytedance.sdk.component.utils;

import android.os.Handler;

public final class h_2 {
    private h_2() { }

    public static Handler a() { return ThreadHelper.getMainHandler(); }
}
