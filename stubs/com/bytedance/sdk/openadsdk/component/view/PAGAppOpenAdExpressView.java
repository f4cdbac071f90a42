// Stand-in for the ad SDK's app-open express view.
package com.bytedance.sdk.openadsdk.component.view;

public class PAGAppOpenAdExpressView extends android.widget.FrameLayout {
    public PAGAppOpenAdExpressView(android.content.Context context) {
        super(context);
    }
}
