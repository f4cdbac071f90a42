/*
 * Writes the two numbers as one verbose log line tagged RetryPolicy. It sets nothing and keeps no
 * state.
 */
package retry;

/** Filler helper of the ad code: the first commit calls it with constants and mostly discards the results. */
public class RetryPolicy {
    public void configure(int tries, int delay) {
        android.util.Log.v("RetryPolicy", String.valueOf(tries) + " " + String.valueOf(delay));
    }
}
