// Stand-in for the ad SDK's video cache task type: a runnable download or proxy job.
package com.bykv.vk.openvk.component.video.proxy;

public interface CacheTask extends Runnable {
}
