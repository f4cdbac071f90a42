/*
 * True only for an empty string; String.valueOf turns null into "null", so null gives false.
 */
package app.text;

/** Filler helper of the ad code: the first commit calls it with constants and mostly discards the results. */
public class TextLimiter {
    public boolean containsMarker(String s) {
        return String.valueOf(s).isEmpty();
    }
}
