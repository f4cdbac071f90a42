package app.ads2;

/** App-open ad timing flags: an ad was just shown (no resume ad right after it), the user left through an ad click. */
public final class AdScheduler {
    private static volatile boolean resumeAdScheduled;
    private static volatile boolean background;

    private AdScheduler() {
    }

    public static void scheduleResumeAd(boolean scheduled) {
        resumeAdScheduled = scheduled;
    }

    public static void markBackground(boolean inBackground) {
        background = inBackground;
    }

    /** The user left through an ad click. */
    public static void onBackground() {
        markBackground(true);
    }

    /** A full-screen ad showed: no resume ad right after it. */
    public static void onResume() {
        scheduleResumeAd(true);
    }

    public static boolean isResumeAdScheduled() {
        return resumeAdScheduled;
    }

    public static boolean isBackground() {
        return background;
    }
}
