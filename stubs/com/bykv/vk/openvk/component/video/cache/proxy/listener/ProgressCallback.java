// Stand-in for the ad SDK's video download progress callback (percent per source).
package com.bykv.vk.openvk.component.video.cache.proxy.listener;

import com.bykv.vk.openvk.component.video.proxy.HostRotator;

public interface ProgressCallback {
    void onProgress(HostRotator source, int percent);
}
