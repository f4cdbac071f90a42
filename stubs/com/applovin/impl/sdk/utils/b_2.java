// Stand-in for the ad SDK's activity starter under its short name; the work is ActivityLauncher.startActivity.
package com.applovin.impl.sdk.utils;

import android.app.Activity;
import android.content.Context;

import com.applovin.impl.sdk.ActivityLifecycleManager;

public class b_2 {
    /** Told with the started activity once it is created. */
    public interface a<T extends Activity> {
        void onActivityCreated(T activity);
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> void a(Activity from, Class<T> cls, ActivityLifecycleManager lifecycle, final a<T> callback) {
        ActivityLauncher.startActivity(from, cls, lifecycle, activity -> callback.onActivityCreated((T) activity));
    }
}
