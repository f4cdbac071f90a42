// Stand-in for the ad SDK's video proxy outgoing request: address, kind, cache types and headers.
package com.bykv.vk.openvk.component.video.cache.proxy.net;

import java.util.Map;

public class ConnectionRequest {
    public String url;
    public int requestType;
    public int currentCacheType;
    public int pendingCacheType;
    public Map<String, String> headers;
}
