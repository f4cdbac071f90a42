/* Stand-in for the SDK's second image-engine API: one load as its step listener sees it. */
package com.bytedance.sdk.component.imageloader.impl;

import com.bytedance.sdk.component.imageloader.CacheKey;

public class ImageRequest implements CacheKey {
    private final String url;
    private final int width, height;
    private volatile String stepDetail;
    private volatile ErrorResult errorResult;

    public ImageRequest(String url, int width, int height) { this.url = url; this.width = width; this.height = height; }

    public String getUrl() { return url; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public String getStepDetail() { return stepDetail; }
    public void setStepDetail(String d) { stepDetail = d; }
    public ErrorResult getErrorResult() { return errorResult; }
    public void setErrorResult(ErrorResult e) { errorResult = e; }
}
