/*
 * Holds no state: lookup and query echo their key as text. The other methods write their
 * arguments, joined by spaces, to the verbose log under the tag SessionHelper; instance is the
 * shared object.
 */
package ads.banner;

import android.content.Context;

/** Filler helper of the ad code: the first commit calls it with constants and mostly discards the results. */
public class SessionHelper {
    public static final SessionHelper instance = new SessionHelper();

    public String lookup(String key) {
        return String.valueOf(key);
    }

    public String query(String key) {
        return String.valueOf(key);
    }

    public void refresh(Context c) {
        android.util.Log.v("SessionHelper", String.valueOf(c));
    }

    public void remove(String key) {
        android.util.Log.v("SessionHelper", String.valueOf(key));
    }

    public void send(Context c, String s) {
        android.util.Log.v("SessionHelper", String.valueOf(c) + " " + String.valueOf(s));
    }

    /**
     * flag is logged as "true" or "false" after the key and value.
     */
    public void setOption(String k, String v, boolean flag) {
        android.util.Log.v("SessionHelper", String.valueOf(k) + " " + String.valueOf(v) + " " + String.valueOf(flag));
    }
}
