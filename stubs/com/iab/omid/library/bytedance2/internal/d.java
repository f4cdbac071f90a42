// Stand-in for the OM SDK app-state detector (Pangle namespace): foreground tracking through activity callbacks.
package com.iab.omid.library.bytedance2.internal;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

public class d implements Application.ActivityLifecycleCallbacks {
    public interface a {
        void a(boolean active);
    }

    private a listener;
    private Context context;
    private boolean active;
    private int resumed;

    public void a(Context ctx) { context = ctx != null ? ctx.getApplicationContext() : null; }
    public void a(a l) { listener = l; }

    public void e() {
        if (context instanceof Application) ((Application) context).registerActivityLifecycleCallbacks(this);
    }

    public void f() {
        if (context instanceof Application) ((Application) context).unregisterActivityLifecycleCallbacks(this);
    }

    public boolean c() { return active; }

    public boolean d() { return resumed > 0; }

    public void b(boolean isActive) {
        if (listener != null) listener.a(isActive);
    }

    private void update() {
        boolean now = d();
        if (now != active) { active = now; b(now); }
    }

    @Override public void onActivityResumed(Activity activity) { resumed++; update(); }
    @Override public void onActivityPaused(Activity activity) { if (resumed > 0) resumed--; update(); }
    @Override public void onActivityCreated(Activity activity, Bundle b) {}
    @Override public void onActivityStarted(Activity activity) {}
    @Override public void onActivityStopped(Activity activity) {}
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle b) {}
    @Override public void onActivityDestroyed(Activity activity) {}
}
