// Stand-in for the ad SDK's WebView that remembers when it was made.
package com.bytedance.sdk.component.widget;

import android.content.Context;
import android.webkit.WebView;

public class PangleWebView extends WebView {
    public final long createTime = System.currentTimeMillis();

    public PangleWebView(Context context) { super(context); }
}
