// Stand-in for the SDK's web view lifecycle callback (obfuscated name): pause (a) and resume (b).
package com.bytedance.sdk.openadsdk.i;

public interface i_2 {
    void a();

    void b();
}
