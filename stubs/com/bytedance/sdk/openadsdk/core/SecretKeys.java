// Stand-in for the SDK core's payload key store: the key the app would ship is not here, so none is set until one is given.
package com.bytedance.sdk.openadsdk.core;

public final class SecretKeys {
    public static volatile String key;

    public static String getKey() { return key; }
}
