// Stand-in for the SDK's view ids of the video screens (obfuscated names).
package com.bytedance.sdk.openadsdk.utils;

public final class i_2 {
    public static final int n = 0x1F0000A0;
    public static final int o = 0x1F0000A1;
    public static final int af = 0x1F0000A2;
}
