// Stand-in for the SDK's session helper: a new random session id.
package com.bytedance.sdk.openadsdk.utils;

public final class SessionUtils {
    private SessionUtils() { }

    public static String generateSessionId() { return java.util.UUID.randomUUID().toString(); }
}
