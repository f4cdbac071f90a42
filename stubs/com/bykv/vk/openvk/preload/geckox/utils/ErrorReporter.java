// Stand-in for the ad SDK's Gecko error sink: logs the error.
package com.bykv.vk.openvk.preload.geckox.utils;

import com.bykv.vk.openvk.preload.geckox.logger.EventLogger;

public final class ErrorReporter {
    public static void report(Throwable error) {
        EventLogger.error("gecko", String.valueOf(error.getMessage()), error);
    }
}
