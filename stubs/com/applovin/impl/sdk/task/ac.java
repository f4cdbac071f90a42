// Stand-in for the ad SDK's plain runnable task (a named task that runs the given code).
package com.applovin.impl.sdk.task;

import com.applovin.impl.sdk.SdkContext;

public class ac implements Runnable {
    private final SdkContext sdk;
    private final String name;
    private final Runnable body;

    public ac(SdkContext sdk, String name, Runnable body) {
        this.sdk = sdk;
        this.name = name;
        this.body = body;
    }

    public String getName() { return name; }

    @Override
    public void run() {
        try {
            body.run();
        } catch (Throwable th) {
            sdk.getErrorReporter().report(name, th);
        }
    }
}
