// Stand-in for the ad SDK's activity-lifecycle hub: forwards the application's activity callbacks to its listeners.
package com.applovin.impl.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ActivityLifecycleManager implements Application.ActivityLifecycleCallbacks {
    private final List<Application.ActivityLifecycleCallbacks> callbacks = new CopyOnWriteArrayList<>();

    public ActivityLifecycleManager(Context context) {
        Context app = context != null ? context.getApplicationContext() : null;
        if (app instanceof Application) ((Application) app).registerActivityLifecycleCallbacks(this);
    }

    private java.lang.ref.WeakReference<Activity> top = new java.lang.ref.WeakReference<>(null);

    /** The activity last resumed, if still alive. */
    public Activity a() { return top.get(); }
    /** O name of addCallbacks. */
    public void a(Application.ActivityLifecycleCallbacks c) { addCallbacks(c); }

    public void addCallbacks(Application.ActivityLifecycleCallbacks c) { if (!callbacks.contains(c)) callbacks.add(c); }
    public void removeCallbacks(Application.ActivityLifecycleCallbacks c) { callbacks.remove(c); }

    @Override public void onActivityCreated(Activity a, Bundle b) { for (Application.ActivityLifecycleCallbacks c : callbacks) c.onActivityCreated(a, b); }
    @Override public void onActivityStarted(Activity a) { for (Application.ActivityLifecycleCallbacks c : callbacks) c.onActivityStarted(a); }
    private volatile int resumed;
    /** No activity of the app is resumed. */
    public boolean isApplicationPaused() { return resumed <= 0; }
    @Override public void onActivityResumed(Activity a) { resumed++; top = new java.lang.ref.WeakReference<>(a); for (Application.ActivityLifecycleCallbacks c : callbacks) c.onActivityResumed(a); }
    @Override public void onActivityPaused(Activity a) { resumed = Math.max(0, resumed - 1); for (Application.ActivityLifecycleCallbacks c : callbacks) c.onActivityPaused(a); }
    @Override public void onActivityStopped(Activity a) { for (Application.ActivityLifecycleCallbacks c : callbacks) c.onActivityStopped(a); }
    @Override public void onActivitySaveInstanceState(Activity a, Bundle b) { for (Application.ActivityLifecycleCallbacks c : callbacks) c.onActivitySaveInstanceState(a, b); }
    @Override public void onActivityDestroyed(Activity a) { for (Application.ActivityLifecycleCallbacks c : callbacks) c.onActivityDestroyed(a); }

    // ---- activity tracker view
    private volatile java.lang.ref.WeakReference<Activity> tracked = new java.lang.ref.WeakReference<>(null);
    public boolean hasActivity() { return tracked.get() != null; }
    public void setActivity(Activity a) { tracked = new java.lang.ref.WeakReference<>(a); }
    public Activity getLastActivity() { return a(); }
}
