// Stand-in for the ad SDK's video proxy "task cancelled" signal.
package com.bykv.vk.openvk.component.video.cache.proxy.exception;

public class CancelledException extends Exception {
}
