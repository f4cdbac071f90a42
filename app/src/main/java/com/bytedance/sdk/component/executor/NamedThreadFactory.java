/*
 * Creates non-daemon threads in one ThreadGroup per factory, naming each with a prefix plus a
 * counter that starts at 1.
 */
package com.bytedance.sdk.component.executor;

import overlay.StringDecoder;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class NamedThreadFactory implements ThreadFactory {

    private final ThreadGroup group;
    private final AtomicInteger threadNumber = new AtomicInteger(1);

    public NamedThreadFactory(String namespace) {
        group = new ThreadGroup(StringDecoder.decode("") + namespace);
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(group, runnable, StringDecoder.decode("") + threadNumber.getAndIncrement());
        // A new Thread takes its daemon status from the creating thread, so this resets it.
        if (thread.isDaemon()) {
            thread.setDaemon(false);
        }

        return thread;
    }
}
