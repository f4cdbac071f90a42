/*
 * get lazily creates one shared logger under the class lock and ignores the context. log writes
 * each message at debug level under the tag AdLog, a null message as "null".
 */
package ads4;

import android.content.Context;
import android.util.Log;

/** The DRINK controller's log: why a popup was or was not shown. */
public final class AdLog {
    private static AdLog instance;

    private AdLog() {
    }

    public static synchronized AdLog get(Context context) {
        if (instance == null) instance = new AdLog();
        return instance;
    }

    public void log(String message) {
        Log.d("AdLog", String.valueOf(message));
    }
}
