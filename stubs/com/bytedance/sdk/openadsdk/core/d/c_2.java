// Stand-in for the ad SDK's event-time record (obfuscated name): the last time of each event type.
package com.bytedance.sdk.openadsdk.core.d;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class c_2 {
    public static final Map<String, Long> TIMES = new ConcurrentHashMap<>();

    private c_2() { }

    public static void a(String eventType, long time) { if (eventType != null) TIMES.put(eventType, time); }
}
