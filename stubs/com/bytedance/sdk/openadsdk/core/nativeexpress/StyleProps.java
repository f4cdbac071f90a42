// Stand-in for the ad SDK's express-template click handler (StyleProps).
package com.bytedance.sdk.openadsdk.core.nativeexpress;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.click.BaseClickHandler;
import com.bytedance.sdk.openadsdk.core.model.AdModel;

public class StyleProps extends BaseClickHandler {
    public StyleProps(Context context, AdModel model, String slot, int type) {
        super(context, model, slot, type);
    }
}
