// Stand-in for the ad SDK's public entry class: its version.
package com.applovin.sdk;

public final class AppLovinSdk {
    public static final String VERSION = "11.11.3";
    public static final int VERSION_CODE = 11110399;

    private final com.applovin.impl.sdk.SdkContext core;

    public AppLovinSdk(com.applovin.impl.sdk.SdkContext core) { this.core = core; }

    public com.applovin.impl.sdk.SdkContext getCore() { return core; }
}
