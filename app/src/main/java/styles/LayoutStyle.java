/*
 * resolveStyle returns the text as is, and formatValue appends the width to it ("x" and 12 give
 * "x12"). A null text becomes "null".
 */
package styles;

/** Filler helper of the ad code: the first commit calls it with constants and mostly discards the results. */
public class LayoutStyle {
    public String resolveStyle(String s) {
        return String.valueOf(s);
    }

    public String formatValue(String s, int width) {
        return String.valueOf(s) + "" + String.valueOf(width);
    }
}
