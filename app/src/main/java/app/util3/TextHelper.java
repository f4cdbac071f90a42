/*
 * Keeps letters, digits and spaces, then trims, so " Hi, 5! " becomes "Hi 5". Null becomes "null"
 * first.
 */
package app.util3;

/** Filler helper of the ad code: the first commit calls it with constants and mostly discards the results. */
public class TextHelper {
    public static final TextHelper INSTANCE = new TextHelper();

    public String sanitizeText(String s) {
        return String.valueOf(s).replaceAll("[^\\p{L}\\p{N} ]", "").trim();
    }
}
