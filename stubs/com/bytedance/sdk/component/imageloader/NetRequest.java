/* Stand-in for the SDK's second image-engine API: what its fetcher is asked for. */
package com.bytedance.sdk.component.imageloader;

public class NetRequest {
    private final String url;
    private final boolean needTiming, needHeaders;

    public NetRequest(String url, boolean needTiming, boolean needHeaders) {
        this.url = url; this.needTiming = needTiming; this.needHeaders = needHeaders;
    }

    public String getUrl() { return url; }
    public boolean isNeedTiming() { return needTiming; }
    public boolean isNeedHeaders() { return needHeaders; }
}
