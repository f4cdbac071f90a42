// Stand-in for the ad SDK's express (template-rendered) native ad under its short name: the loaded ad and its request.
package com.bytedance.sdk.openadsdk.apiImpl.feed.feedexpress;

import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd;
import com.bytedance.sdk.openadsdk.core.model.AdModel;

public class CrashConfig implements PAGNativeAd {
    public final Context context;
    public final AdModel adModel;
    public final AdSlot adSlot;

    public CrashConfig(Context context, AdModel adModel, AdSlot adSlot) {
        this.context = context;
        this.adModel = adModel;
        this.adSlot = adSlot;
    }
}
