// Stand-in for the ad SDK's video proxy error: writing to the player's socket failed.
package com.bykv.vk.openvk.component.video.cache.proxy.exception;

import java.io.IOException;

public class WriteException extends Exception {
    public WriteException(IOException cause) {
        super(cause);
    }
}
