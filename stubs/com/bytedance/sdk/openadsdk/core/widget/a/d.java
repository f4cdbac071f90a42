// Stand-in for the SDK's ad chrome client under its obfuscated name: the in-tree AdWebChromeClient.
package com.bytedance.sdk.openadsdk.core.widget.a;

import com.bytedance.sdk.openadsdk.b.j_2;
import com.bytedance.sdk.openadsdk.core.widget.webview.AdWebChromeClient;
import com.bytedance.sdk.openadsdk.core.x_2;

public class d extends AdWebChromeClient {
    public d(x_2 bridge, j_2 tracker) { super(bridge, tracker); }
}
