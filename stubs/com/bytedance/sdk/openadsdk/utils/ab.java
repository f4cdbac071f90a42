// Stand-in for the ad SDK's ad-stat record (obfuscated name): a value and a duration.
package com.bytedance.sdk.openadsdk.utils;

public class ab {
    public Object a;
    private final long duration;

    public ab(Object a, long duration) {
        this.a = a;
        this.duration = duration;
    }

    public long c() { return duration; }
}
