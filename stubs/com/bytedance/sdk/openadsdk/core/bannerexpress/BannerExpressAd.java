/* Stand-in for the SDK's banner express ad: only its closable banner handle is used here. */
package com.bytedance.sdk.openadsdk.core.bannerexpress;

public class BannerExpressAd {
    public interface BannerAd {
        void close();
    }
}
