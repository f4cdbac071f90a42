// Stand-in for the ad SDK's meta-file key holder: the key is the SDK's secret and not part of this project.
package com.bytedance.sdk.openadsdk.core;

public final class CryptoKeyProvider {
    private CryptoKeyProvider() { }

    public static String getKey() { return null; }
}
