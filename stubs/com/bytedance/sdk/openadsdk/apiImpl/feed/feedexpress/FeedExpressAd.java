// Stand-in for the ad SDK's express native ad with a video: the express ad the video player is put in.
package com.bytedance.sdk.openadsdk.apiImpl.feed.feedexpress;

import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.core.model.AdModel;

public class FeedExpressAd extends CrashConfig {
    public FeedExpressAd(Context context, AdModel adModel, AdSlot adSlot) {
        super(context, adModel, adSlot);
    }
}
