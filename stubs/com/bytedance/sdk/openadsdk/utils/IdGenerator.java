// Stand-in for the ad SDK's event id generator.
package com.bytedance.sdk.openadsdk.utils;

import java.util.UUID;

public final class IdGenerator {
    private IdGenerator() { }

    public static String generate() { return UUID.randomUUID().toString(); }
}
