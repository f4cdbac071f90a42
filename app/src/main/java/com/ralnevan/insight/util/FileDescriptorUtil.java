/*
 * Counts the entries of a directory whose path is built from decoded parts around this process's
 * pid; any failure, including a null listing, yields -1.
 */
package com.ralnevan.insight.util;

import java.io.File;

import overlay.StringDecoder;

public final class FileDescriptorUtil {

    public static int countOpenFds() {
        int myPid = android.os.Process.myPid();
        int openFds = -1;
        try {
            openFds = new File(StringDecoder.decode("") + myPid + (StringDecoder.decode(""))).listFiles().length;
        } catch (Throwable e) {
        }
        return openFds;
    }
}
