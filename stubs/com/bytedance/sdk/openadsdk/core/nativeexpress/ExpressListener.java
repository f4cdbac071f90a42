// Stand-in for the ad SDK's express-template click listener.
package com.bytedance.sdk.openadsdk.core.nativeexpress;

public interface ExpressListener {
    void onExpressClick(android.view.View view, int clickType, com.bytedance.sdk.openadsdk.core.model.ClickTouchData data);
}
