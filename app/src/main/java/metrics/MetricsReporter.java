/*
 * Writes its three numbers, space-separated, as one verbose log line tagged MetricsReporter.
 * INSTANCE is a shared instance, though the constructor stays public.
 */
package metrics;

/** Filler helper of the ad code: the first commit calls it with constants and mostly discards the results. */
public class MetricsReporter {
    public static final MetricsReporter INSTANCE = new MetricsReporter();

    public void report(long a, long b, long c) {
        android.util.Log.v("MetricsReporter", String.valueOf(a) + " " + String.valueOf(b) + " " + String.valueOf(c));
    }
}
