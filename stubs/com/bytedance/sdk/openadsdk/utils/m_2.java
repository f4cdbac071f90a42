// Stand-in for the ad SDK's pending-show record (obfuscated name): the last shown ad kept to report a late event.
package com.bytedance.sdk.openadsdk.utils;

public final class m_2 {
    private static volatile String adJson = "{}";
    private static volatile String tag;
    private static volatile long time;

    private m_2() { }

    public static void a(String json, String eventTag) {
        adJson = json;
        tag = eventTag;
        time = System.currentTimeMillis();
    }

    public static String b() { return adJson; }
    public static String c() { return tag; }
    public static long d() { return time; }
    public static void e() {
        adJson = "{}";
        tag = null;
        time = 0;
    }
}
