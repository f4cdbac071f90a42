// Stand-in for the SDK's touch record under its obfuscated name (a): the touch points of the click base.
package com.bytedance.sdk.openadsdk.core.b;

import com.bytedance.sdk.openadsdk.core.click.AdClickBase;

public class c_2 {
    public static class a extends AdClickBase.TouchInfo {
        public a(int action, double size, double pressure, long time) { super(action, size, pressure, time); }
    }
}
