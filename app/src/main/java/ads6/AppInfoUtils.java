/*
 * countOccurrences returns the length of s's text form without reading part, and md5Hex returns s
 * unchanged as text.
 */
package ads6;

/** Filler helper of the ad code: the first commit calls it with constants and mostly discards the results. */
public class AppInfoUtils {
    public int countOccurrences(String s, String part) {
        return (int) (String.valueOf(s).length());
    }

    public String md5Hex(String s) {
        return String.valueOf(s);
    }
}
