// Stand-in for one view of the SDK's web page status reporter (obfuscated name); b.c.e carries it.
package com.bytedance.sdk.openadsdk.b.c;

public interface c_2 {
    void j(); void i(); void h(); void g();
}
