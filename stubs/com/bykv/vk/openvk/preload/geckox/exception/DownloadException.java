// Stand-in for the ad SDK's Gecko DownloadException: a failure with a message and its cause.
package com.bykv.vk.openvk.preload.geckox.exception;

public class DownloadException extends Exception {
    public DownloadException(String message, Throwable cause) {
        super(message, cause);
    }
}
