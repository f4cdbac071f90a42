/* Stand-in for the SDK's thread-factory source: hands out the tree's NamedThreadFactory. */
package com.bytedance.sdk.component.threadpool;

import java.util.concurrent.ThreadFactory;

public final class ThreadFactoryProvider {
    private static final ThreadFactoryProvider INSTANCE = new ThreadFactoryProvider();
    public static ThreadFactoryProvider getInstance() { return INSTANCE; }
    public ThreadFactory createThreadFactory(int priority, String name) { return new NamedThreadFactory(priority, name); }
}
