/*
 * apply sets no theme; it writes the context and code, joined by a space, to the verbose log under
 * the tag ThemeHelper.
 */
package ads.mediation;

import android.content.Context;

/** Filler helper of the ad code: the first commit calls it with constants and mostly discards the results. */
public class ThemeHelper {
    public void apply(Context c, int code) {
        android.util.Log.v("ThemeHelper", String.valueOf(c) + " " + code);
    }
}
