// Stand-in for the ad SDK's main-thread initialisation step: records that it ran for a core.
package com.applovin.impl.sdk;

public class UiInitializer {
    private static volatile SdkContext last;
    public static void initialize(SdkContext sdk) { last = sdk; }
    public static SdkContext getLastInitialized() { return last; }
}
