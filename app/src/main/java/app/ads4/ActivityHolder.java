package app.ads4;

import android.app.Activity;

import java.lang.ref.WeakReference;

/** The activity most recently created, for the ad code that needs one. */
public final class ActivityHolder {
    private static WeakReference<Activity> activity = new WeakReference<>(null);

    private ActivityHolder() {
    }

    public static void setActivity(Activity a) {
        activity = new WeakReference<>(a);
    }

    public static Activity getActivity() {
        return activity.get();
    }
}
