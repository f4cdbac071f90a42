/*
 * approximateRatio maps v to v/(1+|v|), always strictly between -1 and 1: 1 gives 0.5, and -3
 * gives -0.75.
 */
package ads5;

/** Filler helper of the ad code: the first commit calls it with constants and mostly discards the results. */
public class SystemUtils {
    public boolean isOutOfRange(double v) {
        return String.valueOf(v).isEmpty();
    }

    public double approximateRatio(float v) {
        return v / (1.0 + Math.abs(v));
    }
}
