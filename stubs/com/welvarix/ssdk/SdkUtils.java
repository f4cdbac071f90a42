/* Stand-in for the security SDK's helpers (com.welvarix.ssdk.SdkUtils): context info and an interruptible sleep. */
package com.welvarix.ssdk;

import android.content.Context;

public final class SdkUtils {
    public static String getContextInfo(Context context) {
        return context.getApplicationInfo().targetSdkVersion + "/" + context.getApplicationInfo().uid;
    }

    public static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException ignored) {
        }
    }
}
