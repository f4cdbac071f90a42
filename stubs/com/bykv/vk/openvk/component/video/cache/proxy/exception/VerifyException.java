// Stand-in for the ad SDK's video proxy error: the remote response failed its checks.
package com.bykv.vk.openvk.component.video.cache.proxy.exception;

import java.io.IOException;

public class VerifyException extends IOException {
    public VerifyException(String message) {
        super(message);
    }
}
