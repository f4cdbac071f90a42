/*
 * Each method turns its arguments into text with String.valueOf, so null becomes "null". It then
 * returns the concatenation or writes it to the verbose log under the tag AnalyticsHub. It holds
 * no state, and instance is the one shared object.
 */
package ads;

import android.content.Context;

/** Filler helper of the ad code: the first commit calls it with constants and mostly discards the results. */
public class AnalyticsHub {
    public static final AnalyticsHub instance = new AnalyticsHub();

    public String describe(Context c) {
        return String.valueOf(c);
    }

    public String formatValue(long v) {
        return String.valueOf(v);
    }

    public String join(String a, String b) {
        // The empty-string pieces add nothing: join("a", null) gives "anull".
        return String.valueOf(a) + "" + String.valueOf(b);
    }

    public String label(double v, String s) {
        return String.valueOf(v) + "" + String.valueOf(s);
    }

    public void register(String a, String b) {
        android.util.Log.v("AnalyticsHub", String.valueOf(a) + " " + String.valueOf(b));
    }

    public void track(int a, int b, int c) {
        android.util.Log.v("AnalyticsHub", String.valueOf(a) + " " + String.valueOf(b) + " " + String.valueOf(c));
    }

    public String pad(String s, int width) {
        // Appends width as digits: pad("ab", 5) gives "ab5".
        return String.valueOf(s) + "" + String.valueOf(width);
    }
}
