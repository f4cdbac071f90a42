/*
 * Holds no state: mark and put write their arguments to the verbose log under the tag MiscUtils.
 * The other methods return their arguments as text, getValue joining context and code with no
 * separator.
 */
package ads4;

import android.content.Context;

/** Filler helper of the ad code: the first commit calls it with constants and mostly discards the results. */
public class MiscUtils {
    public void mark(String s) {
        android.util.Log.v("MiscUtils", String.valueOf(s));
    }

    public void put(String k, String v, boolean flag) {
        android.util.Log.v("MiscUtils", String.valueOf(k) + " " + String.valueOf(v) + " " + String.valueOf(flag));
    }

    public String getValue(Context c, int code) {
        return String.valueOf(c) + "" + String.valueOf(code);
    }

    public String format(String s) {
        return String.valueOf(s);
    }

    public String buildViewIntent(String s) {
        return String.valueOf(s);
    }
}
