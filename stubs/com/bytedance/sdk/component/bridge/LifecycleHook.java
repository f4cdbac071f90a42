/* Stand-in for a hook told when a bridge is released. */
package com.bytedance.sdk.component.bridge;

public interface LifecycleHook {
    void onRelease();
}
