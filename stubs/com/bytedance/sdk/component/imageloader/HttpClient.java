/* Stand-in for the SDK's second image-engine API: the fetcher a caller plugs in. */
package com.bytedance.sdk.component.imageloader;

public interface HttpClient {
    NetworkResponse fetch(NetRequest request);
}
