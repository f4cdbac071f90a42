// Stand-in for the ad SDK's view fades (short name): fade a view in or out over a time, then run the callback.
package com.applovin.impl.sdk.utils;

import android.view.View;

public class x_2 {
    public static void a(final View view, long durationMillis, final Runnable then) {
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
        view.animate().alpha(1f).setDuration(durationMillis).withEndAction(then != null ? then : () -> { }).start();
    }

    public static void b(final View view, long durationMillis, final Runnable then) {
        view.animate().alpha(0f).setDuration(durationMillis).withEndAction(() -> {
            view.setVisibility(View.INVISIBLE);
            if (then != null) then.run();
        }).start();
    }
}
