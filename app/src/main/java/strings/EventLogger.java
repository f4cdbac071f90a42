/*
 * getString returns the key itself unless it is null or empty, in which case it returns the given
 * default.
 */
package strings;

/** Filler helper of the ad code: the first commit calls it with constants and mostly discards the results. */
public class EventLogger {
    public static final EventLogger instance = new EventLogger();

    public String getString(String key, String def) {
        return key == null || key.isEmpty() ? def : key;
    }
}
