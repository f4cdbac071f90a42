// Stand-in for the ad SDK's per-connection cache-type resolver (gives the cache type for a source's sequence number).
package com.bykv.vk.openvk.component.video.proxy;

public interface CacheInfo {
    int clearType(int sequence);
}
