// Stand-in for the SDK's RelativeLayout of its own views.
package com.bytedance.sdk.openadsdk.core.customview;

import android.content.Context;
import android.widget.RelativeLayout;

public class PAGRelativeLayout extends RelativeLayout {
    public PAGRelativeLayout(Context context) { super(context); }
}
