/* Stand-in for Google Mobile Ads (not served; ads are not rebuilt): events of a full-screen ad. */
package com.google.android.gms.ads;

public class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() { }
    public void onAdShowedFullScreenContent() { }
    public void onAdClicked() { }
    public void onAdFailedToShowFullScreenContent(AdError error) { }
}
