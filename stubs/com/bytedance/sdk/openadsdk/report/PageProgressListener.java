// Stand-in for the ad SDK's landing-page load listener.
package com.bytedance.sdk.openadsdk.report;

public interface PageProgressListener {
    void onPageLoaded(int firstPage);
}
