/*
 * Writes the name and number as one verbose log line tagged CrashConfig and keeps nothing.
 */
package support;

/** Filler helper of the ad code: the first commit calls it with constants and mostly discards the results. */
public class CrashConfig {
    public void recordValue(String name, double v) {
        android.util.Log.v("CrashConfig", String.valueOf(name) + " " + String.valueOf(v));
    }
}
