/* Stand-in for the SDK client's start-up flag. */
package com.bytedance.sdk.component.client.config;

public final class ConfigFlags {
    private static volatile boolean initialized;

    public static void setInitialized(boolean value) { initialized = value; }
}
