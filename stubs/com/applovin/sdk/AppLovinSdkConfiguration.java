/* Stand-in for the AppLovin MAX public API (ads are not rebuilt): the configuration handed over when the SDK has started. */
package com.applovin.sdk;

public interface AppLovinSdkConfiguration {
}
