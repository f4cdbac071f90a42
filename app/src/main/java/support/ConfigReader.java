/*
 * read returns the key as text, while load and record both write the context and code as one
 * verbose log line tagged ConfigReader.
 */
package support;

import android.content.Context;

/** Filler helper of the ad code: the first commit calls it with constants and mostly discards the results. */
public class ConfigReader {
    public static final ConfigReader INSTANCE = new ConfigReader();

    public String read(String key) {
        return String.valueOf(key);
    }

    public void record(Context c, int code) {
        android.util.Log.v("ConfigReader", String.valueOf(c) + " " + String.valueOf(code));
    }

    /**
     * This is declared after INSTANCE, so static initialization has already set INSTANCE and
     * reader is the same object.
     */
    public static final ConfigReader reader = INSTANCE;

    public void load(Context c, int code) {
        record(c, code);
    }
}
