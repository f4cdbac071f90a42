/* Stand-in for the express-ad module's activity-stop hook. */
package com.bytedance.sdk.component.adexpress.render;

import android.app.Activity;

public interface ActivityLifecycleListener {
    void onActivityStopped(Activity activity);
}
