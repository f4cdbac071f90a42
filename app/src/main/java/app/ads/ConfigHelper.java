/*
 * Both methods write their arguments to the verbose log under the tag ConfigHelper; init keeps no
 * reference to the context.
 */
package app.ads;

/** Filler helper of the ad code: the first commit calls it with constants and mostly discards the results. */
public class ConfigHelper {
    public static final ConfigHelper instance = new ConfigHelper();

    public void record(int a, int b) {
        android.util.Log.v("ConfigHelper", String.valueOf(a) + " " + String.valueOf(b));
    }

    public void init(android.content.Context c) {
        android.util.Log.v("ConfigHelper", String.valueOf(c));
    }
}
