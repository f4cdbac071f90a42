/* Stand-in for the SDK's dynamic-template widget container DynamicBaseWidget (a plain view group here). */
package com.bytedance.sdk.component.adexpress.dynamic.dynamicview;

import android.content.Context;

import android.widget.FrameLayout;

public class DynamicBaseWidget extends FrameLayout {
    public DynamicBaseWidget(Context context) {
        super(context);
    }
}
