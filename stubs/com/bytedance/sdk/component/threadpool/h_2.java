// Stand-in for the ad SDK's named task (obfuscated name).
package com.bytedance.sdk.component.threadpool;

public abstract class h_2 implements Runnable {
    private final String name;

    public h_2(String name) { this.name = name; }

    public String getName() { return name; }
}
