// Stand-in for the ad SDK's public ad interface.
package com.applovin.sdk;

public interface AppLovinAd {
    long getAdIdNumber();
    AppLovinAdSize getSize();
    AppLovinAdType getType();
    String getZoneId();
    boolean isVideoAd();
}
