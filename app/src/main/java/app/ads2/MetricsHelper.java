package app.ads2;

/** Filler helper of the ad code: the first commit calls it with constants and mostly discards the results. */
public class MetricsHelper {
    public double toSp(double v) {
        return v;
    }
}
