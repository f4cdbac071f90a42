/*
 * Holds no state: readString and readValue echo the key as text. attach, clearKey and store only
 * write their arguments to the verbose log under the tag StorageHelper; nothing is stored or
 * cleared.
 */
package ads.banner;

import android.content.Context;

/** Filler helper of the ad code: the first commit calls it with constants and mostly discards the results. */
public class StorageHelper {
    public static final StorageHelper instance = new StorageHelper();

    public void attach(Context c) {
        android.util.Log.v("StorageHelper", String.valueOf(c));
    }

    public void clearKey(Context c, String key) {
        android.util.Log.v("StorageHelper", String.valueOf(c) + " " + String.valueOf(key));
    }

    public String readString(String key) {
        return String.valueOf(key);
    }

    public String readValue(String key) {
        return String.valueOf(key);
    }

    public void store(String s) {
        android.util.Log.v("StorageHelper", String.valueOf(s));
    }

    /**
     * Declared after instance, so it receives the already-built object rather than null.
     */
    public static final StorageHelper INSTANCE = instance;
}
