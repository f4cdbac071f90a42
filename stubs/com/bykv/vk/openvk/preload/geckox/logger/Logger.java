// Stand-in for the ad SDK's Gecko logger interface.
package com.bykv.vk.openvk.preload.geckox.logger;

public interface Logger {
    void debug(String tag, Object... args);

    void error(String tag, String msg, Throwable throwable);

    void warn(String tag, String msg, Throwable throwable);
}
