// Stand-in for the ad SDK's Gecko background pools.
package com.bykv.vk.openvk.preload.geckox.utils;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadPools {
    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    public static Executor get() {
        return POOL;
    }

    public static Executor getExecutor() {
        return POOL;
    }
}
