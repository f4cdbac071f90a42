/*
 * Small I/O helpers: null-tolerant closing that discards failures, plus a reflective event report.
 */
package com.ralnevan.insight.util;

import java.io.Closeable;
import java.io.IOException;
import java.util.zip.ZipFile;

import com.ralnevan.insight.support.ReflectUtils;

public final class IoUtils {

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Calls a static method found by class and method name through ReflectUtils, passing four
     * arguments: the event, the reason autoboxed to Integer, and -1 twice.
     */
    public static void reportEvent(String event, int reason) {
        ReflectUtils.invokeStaticByName(o5.b_2.a(""), o5.b_2.a(""), new Object[]{event, reason, -1, -1});
    }

    public static void closeZipFile(ZipFile zip){
        if(zip == null){
            return;
        }

        // Unlike closeQuietly, only IOException is swallowed here; any other exception from close
        // propagates to the caller.
        try{
            zip.close();
        }catch (IOException ignored){
        }
    }
}
