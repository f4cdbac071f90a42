// Stand-in for the ad SDK's Gecko NetworkException: a failure with a message and its cause.
package com.bykv.vk.openvk.preload.geckox.exception;

public class NetworkException extends Exception {
    public NetworkException(String message, Throwable cause) {
        super(message, cause);
    }
}
