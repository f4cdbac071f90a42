/* Stand-in for the security SDK's session (com.welvarix.ssdk.SessionClient): opens a session for the app key and tells the listener its state. */
package com.welvarix.ssdk;

import android.content.Context;

public final class SessionClient {
    private static volatile String status = "none";

    public static void start(Context context, String appKey, ResultCallback callback) {
        status = appKey == null || appKey.isEmpty() ? "no_key" : "started";
        if (callback != null) {
            callback.onResult(status);
        }
    }

    public static String getStatus() {
        return status;
    }

    public static void reset() {
        status = "reset";
    }
}
