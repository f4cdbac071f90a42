/*
 * track writes its argument to the verbose log under the tag Tracker.
 */
package ads3;

/** Filler helper of the ad code: the first commit calls it with constants and mostly discards the results. */
public class Tracker {
    public void track(String s) {
        android.util.Log.v("Tracker", String.valueOf(s));
    }
}
