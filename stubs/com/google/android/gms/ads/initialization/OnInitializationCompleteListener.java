/* Stand-in for Google Mobile Ads (not served; ads are not rebuilt): called when the SDK has started. */
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
