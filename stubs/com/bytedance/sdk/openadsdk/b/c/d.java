// Stand-in for one view of the SDK's web page status reporter (obfuscated name); b.c.e carries it.
package com.bytedance.sdk.openadsdk.b.c;

public interface d {
    void b(); void a(int code, String message);
}
