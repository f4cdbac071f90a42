/*
 * approximateCurve returns x unchanged, and readFileBase64 returns the path as text without
 * reading any file.
 */
package ads5;

/** Filler helper of the ad code: the first commit calls it with constants and mostly discards the results. */
public class FileEncoder {
    public float approximateCurve(float x) {
        return (float) (x);
    }

    public String readFileBase64(String path) {
        return String.valueOf(path);
    }
}
