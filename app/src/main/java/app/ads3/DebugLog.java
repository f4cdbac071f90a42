package app.ads3;

import android.util.Log;

/** Debug log of the ad code. */
public final class DebugLog {
    private DebugLog() {
    }

    public static void logMessage(String message) {
        Log.d("Ads", message);
    }

    public static void logTagged(String message) {
        Log.d("Ads", message);
    }
}
