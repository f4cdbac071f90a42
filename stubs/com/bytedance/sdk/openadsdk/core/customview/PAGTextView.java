// Stand-in for the SDK's TextView of its own views.
package com.bytedance.sdk.openadsdk.core.customview;

import android.content.Context;
import android.widget.TextView;

public class PAGTextView extends TextView {
    public PAGTextView(Context context) { super(context); }
}
