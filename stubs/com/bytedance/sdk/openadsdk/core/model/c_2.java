// Stand-in for the ad SDK's app material (obfuscated name): the store URL (a) and package name (c).
package com.bytedance.sdk.openadsdk.core.model;

public class c_2 {
    private final String storeUrl;
    private final String packageName;

    public c_2(String storeUrl, String packageName) {
        this.storeUrl = storeUrl;
        this.packageName = packageName;
    }

    public String a() { return storeUrl; }

    public String c() { return packageName; }
}
