/*
 * formatTag("ad", 2) gives "ad#2"; a null s becomes "null#2".
 */
package ads5;

/** Filler helper of the ad code: the first commit calls it with constants and mostly discards the results. */
public class UiUtils {
    public String formatTag(String s, int n) {
        return String.valueOf(s) + "#" + n;
    }
}
