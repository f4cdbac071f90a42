// Stand-in for the SDK's view-size provider (obfuscated name): height (a) and width (b).
package com.bytedance.sdk.openadsdk.i;

public interface a {
    int a();

    int b();
}
