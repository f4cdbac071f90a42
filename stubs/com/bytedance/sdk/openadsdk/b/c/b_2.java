// Stand-in for one view of the SDK's web page status reporter (obfuscated name); b.c.e carries it.
package com.bytedance.sdk.openadsdk.b.c;

public interface b_2 {
    void c(); void d();
}
