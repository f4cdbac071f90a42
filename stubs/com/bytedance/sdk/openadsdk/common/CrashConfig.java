// Stand-in for the ad SDK's base load listener (short name in the native-ad loader): told a load's error code and message.
package com.bytedance.sdk.openadsdk.common;

public interface CrashConfig {
    void onError(int code, String message);
}
