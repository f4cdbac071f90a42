// Stand-in for the ad SDK's debug settings (obfuscated name): whether event details are logged.
package com.bytedance.sdk.openadsdk.core;

public final class h_2 {
    private static final h_2 INSTANCE = new h_2();

    public static h_2 b() { return INSTANCE; }

    /** Whether the SDK is switched on. */
    public boolean a() { return GlobalConfig.getInstance().isEnabled(); }

    public boolean q() { return GlobalConfig.getInstance().isDebugMode(); }
}
