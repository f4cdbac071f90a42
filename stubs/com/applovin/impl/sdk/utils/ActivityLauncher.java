// Stand-in for the ad SDK's activity helper: whether to wait before showing UI on an activity, and starting activities.
package com.applovin.impl.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class ActivityLauncher {
    /** Wait while the activity is finishing or has no window focus yet. */
    public static boolean shouldPostpone(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed() || !activity.hasWindowFocus();
    }

    /** Told when the started activity is created. */
    public interface ActivityCallback {
        void onActivityCreated(Activity activity);
    }

    /** Starts the activity and hands it to the callback once it is created. */
    public static void startActivity(Activity from, final Class<? extends Activity> cls,
                                     final com.applovin.impl.sdk.ActivityLifecycleManager lifecycle, final ActivityCallback callback) {
        lifecycle.addCallbacks(new ActivityLifecycleAdapter() {
            @Override
            public void onActivityCreated(Activity activity, android.os.Bundle state) {
                if (cls.isInstance(activity)) {
                    lifecycle.removeCallbacks(this);
                    callback.onActivityCreated(activity);
                }
            }
        });
        startActivity(from, cls);
    }

    public static void startActivity(Context context, Class<? extends Activity> cls) {
        Intent i = new Intent(context, cls);
        if (!(context instanceof Activity)) i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }
}
