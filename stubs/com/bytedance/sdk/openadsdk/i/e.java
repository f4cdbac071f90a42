// Stand-in for the SDK's page layout listener type (obfuscated name); nothing of it is called here.
package com.bytedance.sdk.openadsdk.i;

public interface e {
}
