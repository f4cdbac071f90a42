// Stand-in for the ad SDK's express-template click handler (NativeExpressAd).
package com.bytedance.sdk.openadsdk.core.nativeexpress;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.click.BaseClickHandler;
import com.bytedance.sdk.openadsdk.core.model.AdModel;

public class NativeExpressAd extends BaseClickHandler {
    public NativeExpressAd(Context context, AdModel model, String slot, int type) {
        super(context, model, slot, type);
    }
}
