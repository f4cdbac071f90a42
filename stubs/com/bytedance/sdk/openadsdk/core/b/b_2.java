// Stand-in for the SDK's click-result callback type (obfuscated names).
package com.bytedance.sdk.openadsdk.core.b;

public class b_2 {
    public interface a {
        void a(android.view.View view, int type);
    }
}
