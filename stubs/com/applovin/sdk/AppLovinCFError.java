// Stand-in for the ad SDK's public consent-flow error.
package com.applovin.sdk;

public interface AppLovinCFError {
    int getCode();

    String getMessage();
}
