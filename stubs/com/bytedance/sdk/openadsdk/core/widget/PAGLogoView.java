// Stand-in for the SDK's ad-logo view.
package com.bytedance.sdk.openadsdk.core.widget;

import android.content.Context;
import android.widget.TextView;

public class PAGLogoView extends TextView {
    public PAGLogoView(Context context) { super(context); }
}
