// Stand-in for the ad SDK's Gecko single I/O thread.
package com.bykv.vk.openvk.preload.geckox.utils;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class IoExecutors {
    private static final Executor IO = Executors.newSingleThreadExecutor();

    public static Executor get() {
        return IO;
    }
}
