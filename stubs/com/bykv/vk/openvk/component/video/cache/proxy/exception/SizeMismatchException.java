// Stand-in for the ad SDK's video proxy error: the remote size differs from the indexed size.
package com.bykv.vk.openvk.component.video.cache.proxy.exception;

public class SizeMismatchException extends Exception {
    public SizeMismatchException(String message) {
        super(message);
    }
}
