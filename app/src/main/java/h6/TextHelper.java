/*
 * Three small text helpers: one trims a label, one clamps a number and formats it, and one writes
 * a verbose log line.
 */
package h6;

/** Filler helper of the ad code: the first commit calls it with constants and mostly discards the results. */
public class TextHelper {
    public String formatLabel(String s) {
        // A null argument becomes the text "null".
        return String.valueOf(s).trim();
    }

    public String formatRange(double v, int low, int high) {
        // The result is the text of a double: formatRange(7.5, 0, 5) gives "5.0".
        return Math.max(low, Math.min(high, v)) + "";
    }

    public void printText(String s) {
        android.util.Log.v("TextHelper", String.valueOf(s));
    }
}
