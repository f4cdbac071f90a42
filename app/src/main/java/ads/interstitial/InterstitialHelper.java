/*
 * Each method forwards to one EventLogger method, so its output carries the tag EventLogger:
 * warmUp to attach, buildTag to describe, preload to logPair, track to logRange.
 */
package ads.interstitial;

import android.content.Context;

/** The interstitial log helper under the names the DRINK controller calls (the same log as EventLogger). */
public class InterstitialHelper extends EventLogger {
    public void warmUp(Context c) {
        attach(c);
    }

    public String buildTag(int code, String a, String b) {
        return describe(code, a, b);
    }

    public void preload(int a, int b) {
        logPair(a, b);
    }

    public void track(int from, int to) {
        logRange(from, to);
    }
}
