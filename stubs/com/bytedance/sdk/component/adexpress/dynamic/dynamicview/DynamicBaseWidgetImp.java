/* Stand-in for the SDK's dynamic-template widget container DynamicBaseWidgetImp (a plain view group here). */
package com.bytedance.sdk.component.adexpress.dynamic.dynamicview;

import android.content.Context;

public class DynamicBaseWidgetImp extends DynamicBaseWidget {
    public DynamicBaseWidgetImp(Context context) {
        super(context);
    }
}
