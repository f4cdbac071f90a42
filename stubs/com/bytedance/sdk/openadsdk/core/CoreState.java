// Stand-in for the ad SDK's global on/off state.
package com.bytedance.sdk.openadsdk.core;

import java.util.concurrent.atomic.AtomicBoolean;

public final class CoreState {
    public static final AtomicBoolean enabled = new AtomicBoolean(true);

    private CoreState() { }
}
