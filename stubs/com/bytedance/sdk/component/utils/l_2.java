// Stand-in for the ad SDK's logger (obfuscated name): all levels go to the SDK log.
package com.bytedance.sdk.component.utils;

public final class l_2 {
    private l_2() { }

    public static void a(Object... a) { Logger.d(a); }
    public static void b(Object... a) { Logger.d(a); }
    public static void c(Object... a) { Logger.d(a); }
    public static void d(Object... a) { Logger.w(a); }
    public static void e(Object... a) { Logger.e(a); }
}
