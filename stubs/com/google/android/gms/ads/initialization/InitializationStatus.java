/* Stand-in for Google Mobile Ads (not served; ads are not rebuilt): the SDK's start-up status. */
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
