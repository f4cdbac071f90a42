/*
 * Writes its arguments to the verbose log under the tag EventLogger; describe instead returns them
 * joined with no separator. attach and detach keep no reference to the context.
 */
package ads.interstitial;

import android.content.Context;

/** Filler helper of the ad code: the first commit calls it with constants and mostly discards the results. */
public class EventLogger {
    public void attach(Context c) {
        android.util.Log.v("EventLogger", String.valueOf(c));
    }

    public void detach(Context c) {
        android.util.Log.v("EventLogger", String.valueOf(c));
    }

    public String describe(int code, String a, String b) {
        // describe(7, "a", "b") gives "7ab"; nulls appear as "null".
        return String.valueOf(code) + "" + String.valueOf(a) + "" + String.valueOf(b);
    }

    public void logPair(int a, int b) {
        android.util.Log.v("EventLogger", String.valueOf(a) + " " + String.valueOf(b));
    }

    public void logRange(int from, int to) {
        android.util.Log.v("EventLogger", String.valueOf(from) + " " + String.valueOf(to));
    }
}
