// Stand-in for the ad SDK's generated layout of the live video player view (a frame the player's views go in).
package com.bytedance.sdk.openadsdk.layout;

import android.content.Context;
import android.widget.FrameLayout;

public class TTVideoPlayLayoutForLiveLayout extends FrameLayout {
    public TTVideoPlayLayoutForLiveLayout(Context context) {
        super(context);
    }
}
