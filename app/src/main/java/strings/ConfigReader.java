/*
 * getString joins the context's toString text and the number with nothing between them. reader is
 * one shared instance built when the class loads.
 */
package strings;

import android.content.Context;

/** Filler helper of the ad code: the first commit calls it with constants and mostly discards the results. */
public class ConfigReader {
    public String getString(Context c, int code) {
        return String.valueOf(c) + "" + String.valueOf(code);
    }

    public static final ConfigReader reader = new ConfigReader();
}
