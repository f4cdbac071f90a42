/*
 * convert upper-cases and transform lower-cases using the default locale, so results can differ
 * between device locales. A null input becomes "NULL" or "null".
 */
package text;

/** Filler helper of the ad code: the first commit calls it with constants and mostly discards the results. */
public class TextConverter {
    public String convert(String s) {
        return String.valueOf(s).toUpperCase();
    }

    public String transform(String s) {
        return String.valueOf(s).toLowerCase();
    }
}
