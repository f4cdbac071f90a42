// Stand-in for the ad SDK core helper the OM code takes its main-thread handler from.
package com.bytedance.sdk.openadsdk.core;

import android.os.Handler;

import com.bytedance.sdk.component.utils.ThreadHelper;

public final class JsonMerger {
    private JsonMerger() { }

    public static Handler getMainHandler() { return ThreadHelper.getMainHandler(); }
}
