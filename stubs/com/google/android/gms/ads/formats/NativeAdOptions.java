/* Stand-in for Google Mobile Ads (not served; ads are not rebuilt): native-ad options. */
package com.google.android.gms.ads.formats;

public class NativeAdOptions {
    public static class Builder {
        /**
         * The placement is ignored.
         */
        public Builder setAdChoicesPlacement(int placement) { return this; }
        public NativeAdOptions build() { return new NativeAdOptions(); }
    }
}
