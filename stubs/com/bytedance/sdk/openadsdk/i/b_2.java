// Stand-in for the SDK's page callback (obfuscated name): load result (a(3)) and a click on the page's bar (a()).
package com.bytedance.sdk.openadsdk.i;

public interface b_2 {
    void a(boolean success, int code, String message);

    void a();
}
