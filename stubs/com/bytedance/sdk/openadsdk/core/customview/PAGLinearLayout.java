// Stand-in for the SDK's LinearLayout of its own views.
package com.bytedance.sdk.openadsdk.core.customview;

import android.content.Context;
import android.widget.LinearLayout;

public class PAGLinearLayout extends LinearLayout {
    public PAGLinearLayout(Context context) { super(context); }
}
