/*
 * Logger that sends error and warn calls straight to android.util.Log, using the first argument as
 * the tag. debug returns early when args is null; otherwise it converts args to JSON through the
 * shared Gson instance and swallows any exception.
 */
package com.bykv.vk.openvk.preload.geckox.logger;

import android.util.Log;

import com.bykv.vk.openvk.preload.geckox.json.GsonHolder;
import overlay.StringDecoder;

/**
 * 日志接口快捷实现
 */
public final class LoggerImpl implements Logger {

    @Override
    public final void debug(String s, Object... args) {
        if (null == args) {
            StringDecoder.decode("");
            return;
        }

        try {
            GsonHolder.getInstance().gson.toJson(args);
        } catch (Throwable ignored) {}
    }

    @Override
    public final void error(String s, String s2, Throwable throwable) {
        Log.e(s, s2, throwable);
    }

    @Override
    public final void warn(String s, String s2, Throwable throwable) {
        Log.w(s, s2, throwable);
    }
}
