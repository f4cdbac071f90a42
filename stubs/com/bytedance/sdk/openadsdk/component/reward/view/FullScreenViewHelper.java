// Stand-in for the SDK's full-screen-video view helper (nothing of it is called here).
package com.bytedance.sdk.openadsdk.component.reward.view;

import com.bytedance.sdk.openadsdk.component.reward.control.RewardContext;

public class FullScreenViewHelper extends RewardViewHelper {
    public FullScreenViewHelper(RewardContext context) { super(context); }
}
