/* Stand-in for Facebook Audience Network (not served; ads are not rebuilt): events of a native ad. */
package com.facebook.ads;

public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}
