// Stand-in for the ad SDK's error-message table: the message of a load error code.
package com.bytedance.sdk.openadsdk.core;

public final class ErrorMessages {
    private ErrorMessages() { }

    public static String getMessage(int code) {
        return "ad load error " + code;
    }
}
