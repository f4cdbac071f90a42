/*
 * Each method forwards to the shared TimerHelper: configure to setTiming, attachContext to
 * prepare, recordEvent to scheduleAt. All output is therefore logged under the tag TimerHelper.
 */
package ads.mediation;

import android.content.Context;

/** The timer helper under the names the file code calls (the same helper as TimerHelper). */
public class FilePaths {
    public static final FilePaths instance = new FilePaths();

    public void configure(float a, float b, float c) {
        TimerHelper.instance.setTiming(a, b, c);
    }

    public void attachContext(Context c) {
        TimerHelper.instance.prepare(c);
    }

    public void recordEvent(long delay, int code) {
        TimerHelper.instance.scheduleAt(delay, code);
    }
}
