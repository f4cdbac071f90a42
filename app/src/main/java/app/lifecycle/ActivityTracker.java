package app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/** Knows the activity that is resumed now (null when none is). */
public final class ActivityTracker {
    private static WeakReference<Activity> resumed = new WeakReference<>(null);
    private static final java.util.List<ActivityCreatedListener> created = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** Told of each activity created. */
    public interface ActivityCreatedListener {
        void onActivityCreated(Activity activity, Bundle savedInstanceState);
    }

    public static void registerListener(ActivityCreatedListener listener) {
        created.add(listener);
    }

    private ActivityTracker() {
    }

    public static Activity getResumedActivity() {
        return resumed.get();
    }

    public static void register(Application app) {
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) { for (ActivityCreatedListener l : created) l.onActivityCreated(a, b); }
            public void onActivityStarted(Activity a) { }
            public void onActivityResumed(Activity a) { resumed = new WeakReference<>(a); }
            public void onActivityPaused(Activity a) { if (resumed.get() == a) resumed = new WeakReference<>(null); }
            public void onActivityStopped(Activity a) { }
            public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            public void onActivityDestroyed(Activity a) { }
        });
    }
}
