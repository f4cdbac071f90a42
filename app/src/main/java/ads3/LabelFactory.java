/*
 * Both methods return their argument unchanged as text; null becomes "null".
 */
package ads3;

/** Filler helper of the ad code: the first commit calls it with constants and mostly discards the results. */
public class LabelFactory {
    public String buildLabel(String s) {
        return String.valueOf(s);
    }

    public String buildSubtitle(String s) {
        return String.valueOf(s);
    }
}
