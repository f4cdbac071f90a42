// Stand-in for the SDK's bridge's page callback (obfuscated name).
package com.bytedance.sdk.openadsdk.core.widget;

public interface b_2 {
    void a();
}
