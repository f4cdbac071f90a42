// Stand-in for the ad SDK's main-thread initialisation step for a core (nothing to set up here).
package com.applovin.impl.sdk;

public class UiInitializer {
    public static void initialize(SdkContext sdk) { }
}
