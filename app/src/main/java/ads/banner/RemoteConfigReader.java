/*
 * Reads nothing from any store: each method builds its answer from the arguments alone with
 * String.valueOf, so null arguments appear as "null".
 */
package ads.banner;

import android.content.Context;

/** Filler helper of the ad code: the first commit calls it with constants and mostly discards the results. */
public class RemoteConfigReader {
    public boolean readFlag(Context c, String key) {
        // True only if the context's text form is empty; a null context becomes "null", so it
        // gives false.
        return String.valueOf(c).isEmpty();
    }

    public String readKey(int code, String key) {
        return String.valueOf(code) + "" + String.valueOf(key);
    }

    public String readString(String key, int code, String def) {
        return String.valueOf(key) + "" + String.valueOf(code) + "" + String.valueOf(def);
    }
}
