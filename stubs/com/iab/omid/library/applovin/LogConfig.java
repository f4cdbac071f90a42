// Stand-in for the OM SDK's (AppLovin namespace) log switch.
package com.iab.omid.library.applovin;

public final class LogConfig {
    public static boolean enabled = false;
}
