/*
 * The first onResume finds paused false and keeps the screen open. Any resume after a pause, such
 * as returning from the ad, finishes it.
 */
package com.selvelix.workout.fitness.home.jian015lite.lib.adapter.home;

import android.app.Activity;

/** Base of the blank screens that stand behind a full-screen ad and close when the user comes back to them. */
public class XIntrPxyFinishActivity extends Activity {
    private boolean paused;

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (paused) finish();
    }
}
