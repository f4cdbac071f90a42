// Stand-in for the ad SDK's Gecko event log: passes lines to the installed Logger when there is one.
package com.bykv.vk.openvk.preload.geckox.logger;

public final class EventLogger {
    public static volatile Logger logger;

    public static void log(String tag, Object... args) {
        Logger l = logger;
        if (l != null) {
            l.debug(tag, args);
        }
    }

    public static void debug(String tag, Object... args) {
        log(tag, args);
    }

    public static void error(String tag, String msg, Throwable throwable) {
        Logger l = logger;
        if (l != null) {
            l.error(tag, msg, throwable);
        }
    }
}
