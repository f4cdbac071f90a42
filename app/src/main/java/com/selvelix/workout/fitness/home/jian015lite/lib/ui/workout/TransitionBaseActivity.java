/*
 * Reads the height from this activity's own resources, which can differ from the system values
 * DensityUtils uses.
 */
package com.selvelix.workout.fitness.home.jian015lite.lib.ui.workout;

import android.app.Activity;

/** Base of the eye-exercise and "done" screens. */
public class TransitionBaseActivity extends Activity {
    /** the screen height in pixels */
    public int getScreenSize() {
        return getResources().getDisplayMetrics().heightPixels;
    }
}
