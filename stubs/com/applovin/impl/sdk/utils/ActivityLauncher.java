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

    public static void startActivity(Context context, Class<? extends Activity> cls) {
        Intent i = new Intent(context, cls);
        if (!(context instanceof Activity)) i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }
}
